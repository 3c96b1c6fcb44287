/*
 * Shows a loaded delivery form as an expandable list in which each goods line is a group with
 * exactly one child used to edit its quantity. The group row shows name, batch, sale type and the
 * quantity-times-price line with its payment. Confirming in the child updates that line's amount
 * and payment and sums the payments of all lines into the caller's total view. It then clears the
 * caller's EditText array, collapses the group and hides the keyboard.
 */
package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class peisong_yizhuangche_adapter extends BaseExpandableListAdapter {
    Activity con;
    LayoutInflater lay;
    List<peisong_FormGoodsList> list;
    ExpandableListView liv;
    TextView tot;
    EditText[] views;
    /**
     * The total view, the list view to collapse and the inputs to clear come from the caller and
     * are used only by the child's confirm button.
     */
    public peisong_yizhuangche_adapter(Activity c, List<peisong_FormGoodsList> list, ExpandableListView liv, TextView tv, EditText[] v) {
        con=c;
        change(list);
        lay=LayoutInflater.from(c);
        this.liv=liv;
        tot=tv;
        views=v;
    }

    public void change(List<peisong_FormGoodsList> list){
        if(list==null){
            this.list=new ArrayList<peisong_FormGoodsList>();
        }else{
            this.list=list;
        }
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, the child item is the group's own element.
        return list.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return list.get(groupPosition).hashCode();
    }





    @Override
    public View getChildView(final int pos, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // No holder is used; the views are looked up again on every bind.
        if(convertView==null){
            convertView=lay.inflate(R.layout.peisong_goods_child_item, null);
        }
        final EditText sl=(EditText) convertView.findViewById(R.id.sl);
        sl.setText(""+list.get(pos).getAmount());
        TextView dw=(TextView) convertView.findViewById(R.id.dw);
        Button but=(Button) convertView.findViewById(R.id.but);
        dw.setText("" + list.get(pos).getUnit_name());
        // The listener is replaced on each bind so it captures the current group position and edit
        // box.
        but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // slv stays -1 when the text is empty or not an integer, which leaves the amount
                // untouched; the payment and the total are still recomputed.
                int slv=-1;
                try {
                    slv=Integer.parseInt(""+sl.getText());
                } catch (Exception e) {
                }
                if(slv>=0){
                    // getAmountls is the cap. With a cap of 5, entering 6 shows a toast and
                    // returns without changing anything, while 5 or less is stored.
                    if(list.get(pos).getAmountls()<slv){
                        Toast.makeText(con, "商品数量不能大于原有单据数量,请改小数量", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        list.get(pos).setAmount(slv);
                    }
                }
                // Payment is amount times unit price, e.g. 4 at 2.5 gives 10.0; the total then
                // sums every line's payment, not just this one.
                list.get(pos).setPayment(list.get(pos).getAmount()*list.get(pos).getSprice());
                double payment=0d;
                for(peisong_FormGoodsList pf:list){
                    payment+=pf.getPayment();
                }
                tot.setText(myUtil.rounds(payment)+"元");
                // The rounded total is also kept as the view's tag so the caller can read the
                // number without parsing the text.
                tot.setTag(myUtil.rounds(payment));
                myUtil.cleardata(views);
                liv.collapseGroup(pos);
                myUtil.closeSoftInput(con);
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return list.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        groupviewholder h=null;
        if(convertView==null){
            convertView=lay.inflate(R.layout.peisong_goods_group_item, null);
            h=new groupviewholder();
            h.goods_name=(TextView) convertView.findViewById(R.id.goods_name);
            h.je=(TextView) convertView.findViewById(R.id.je);
            h.nr=(TextView) convertView.findViewById(R.id.nr);
            h.xsxs=(TextView) convertView.findViewById(R.id.xsxs);
            h.xsxsimg=(ImageView) convertView.findViewById(R.id.xsxsimg);
            h.batch=(TextView) convertView.findViewById(R.id.batch);
            convertView.setTag(h);
        }else{
            h=(groupviewholder) convertView.getTag();
        }
        if(list.get(groupPosition).getGoods_name()!=null){
            String tv_name = list.get(groupPosition).getGoods_name();
            // Names longer than 20 characters are cut to their first 19 plus "……"; a 25-character
            // name shows 19 characters and the ellipsis.
            if (list.get(groupPosition).getGoods_name().length() > 20) {
                tv_name = list.get(groupPosition).getGoods_name()
                        .substring(0, 19) + "……";
            }
            // An iscl of 1 appends the 【处理】 marker after any truncation.
            if (list.get(groupPosition).getIscl() == 1) {
                tv_name += "【处理】";
            }
            h.goods_name.setText(tv_name);

        }

        // A null or empty batch shows "无批次".
        h.batch.setText((list.get(groupPosition).getBatch()==null||list.get(groupPosition).getBatch().length()==0) ?"无批次":list.get(groupPosition).getBatch());
        h.je.setText(""+ myUtil.rounds(list.get(groupPosition).getPayment()));
        // Reads as amount, unit, price and "元" followed by " = ", and the payment shown in je
        // completes the equation.
        h.nr.setText(""+list.get(groupPosition).getAmount()+list.get(groupPosition).getUnit_name()+" X "+list.get(groupPosition).getSprice()+"元"+" = ");
        if("正常".equals(list.get(groupPosition).getSaletype())){
            h.xsxsimg.setVisibility(View.GONE);
            h.xsxs.setText("");
        }else{
            h.xsxsimg.setVisibility(View.VISIBLE);
            h.xsxs.setText(list.get(groupPosition).getSaletype());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the quantity editor.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class groupviewholder {
        TextView goods_name, xsxs, nr, je;
        ImageView xsxsimg;
        TextView batch;
    }
}

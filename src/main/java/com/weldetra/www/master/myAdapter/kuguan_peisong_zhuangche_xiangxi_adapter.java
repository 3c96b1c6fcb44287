/*
 * Drives the loading detail screen of one delivery order. Position 0 always returns a header view,
 * built once, showing the order's number, outbound storage, time, people, type, status and totals;
 * later positions show the order's item lines, each with a check box. Because the header takes
 * position 0, item 0 of the order's list is never drawn as a row and is left out of selection.
 * While the status equals "未装车", checked items collect in list and isallzc and setall read and
 * rewrite that selection; any other status shows every box checked and disabled.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_detil;
import com.weldetra.www.master.bean.kuguan.peisongzhuangche_list_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_peisong_zhuangche_xiangxi_adapter extends BaseAdapter {
    Context con;
    peisongzhuangche_list_bean data;
    LayoutInflater lay;
    /**
     * Built once and returned for position 0 on every call.
     */
    View topview;
    /**
     * Items the user has checked; contains and remove compare with the items' equals.
     */
    List<kuguan_diaobo_detil> list;
    /**
     * Toggle for setall: true means the next call selects everything.
     */
    boolean isqx=true;
    public kuguan_peisong_zhuangche_xiangxi_adapter(Context con, peisongzhuangche_list_bean data){
        this.con=con;
        this.data=data;
        lay=LayoutInflater.from(con);
        // Inflated before settop, which writes into it.
        topview=lay.inflate(R.layout.kuguan_peisong_zhuangche_xiangxi_adapter_top,null);
        settop();
        list=new ArrayList<>();
    }

    private void settop() {
       ((TextView)topview.findViewById(R.id.dh)).setText(""+data.getFormid());
       ((TextView)topview.findViewById(R.id.chk)).setText(""+data.getStorage_out());
       ((TextView)topview.findViewById(R.id.kdsj)).setText(myUtil.gettimeStr(data.getCreatetime()));
        ((TextView)topview.findViewById(R.id.kdr)).setText(data.getCname());
        ((TextView)topview.findViewById(R.id.psy)).setText(data.getCnameps());

        TextView djlx = ((TextView)topview.findViewById(R.id.djlx));
       // Only types 0, 1 and 2 set text; any other value leaves the previous type text, which
       // persists across change because the same header view is reused.
       switch (data.getItype()){
           case 0:djlx.setText("销售订单 ");break;
           case 1:djlx.setText("销售单");break;
           case 2:djlx.setText("费用单");break;
       }
       ((TextView)topview.findViewById(R.id.zt)).setText(data.getStatus());
       ((TextView)topview.findViewById(R.id.zzl)).setText(myUtil.rounds(data.getTotalweight())+"kg");
       ((TextView)topview.findViewById(R.id.zsl)).setText(data.getTotalnum()+"");
       ((TextView)topview.findViewById(R.id.ztj)).setText(data.getTotalsize()+"m³");

    }

    /**
     * Swaps the order and rewrites the header; the checked-item list is not cleared here.
     */
    public void change(peisongzhuangche_list_bean data){
        this.data=data;
        settop();
    }
    @Override
    public int getCount() {
        // The count includes slot 0, which the header occupies.
        return data.getList().size();
    }

    @Override
    public Object getItem(int i) {
        return data.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The header position gets id 0; other rows use the item's hashCode.
        if(i==0)return 0;
        return data.getList().get(i).hashCode();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        if(pos==0)return topview;
        viewholder viewholder= null;
        // A recycled header has no holder in its tag, so it is never reused as an item row.
        if(view==null||view==topview) {
            view=lay.inflate(R.layout.kuguan_peisong_zhuangche_xiangxi_adapter_view,null);
            viewholder = new viewholder();
            viewholder.number=view.findViewById(R.id.number);
            viewholder.cname=view.findViewById(R.id.cname);
            viewholder.pc=view.findViewById(R.id.pc);
            viewholder.sl=view.findViewById(R.id.sl);
            viewholder.zl=view.findViewById(R.id.zl);
            viewholder.tj=view.findViewById(R.id.tj);
            viewholder.zc=view.findViewById(R.id.zc);
            viewholder.ck=view.findViewById(R.id.ck);
            view.setTag(viewholder);
        }else{
            viewholder=(viewholder)view.getTag();
        }
        // The position is shown as-is because the header already takes position 0: position 1
        // shows "1".
        viewholder.number.setText(""+pos);
        // Items flagged "1" get the "[处理]" prefix before name and spec.
        if("1".equals(data.getList().get(pos).getIscl())){
            viewholder.cname.setText("[处理]"+data.getList().get(pos).getCname()+data.getList().get(pos).getSpec());
        }else{
            viewholder.cname.setText(data.getList().get(pos).getCname()+data.getList().get(pos).getSpec());
        }

        viewholder.pc.setText(""+data.getList().get(pos).getBatch());
        viewholder.sl.setText(""+data.getList().get(pos).getAmount());
        viewholder.zl.setText(myUtil.rounds(data.getList().get(pos).getNweight())+"kg");
        viewholder.tj.setText(data.getList().get(pos).getNsize()+"m³");
        if(!"未装车".equals(data.getStatus())){
            // The old listener is removed before setChecked so the forced state does not fire a
            // listener left from another position.
            viewholder.ck.setOnCheckedChangeListener(null);
            viewholder.ck.setChecked(true);
            viewholder.ck.setEnabled(false);
        }else{
            // Without detaching here, restoring the box on a recycled row would add or remove a
            // different row's item in list.
            viewholder.ck.setOnCheckedChangeListener(null);
            if(list.contains(data.getList().get(pos))){
                viewholder.ck.setChecked(true);
                viewholder.zc.setBackgroundColor(Color.parseColor("#eeeeee"));
            }else{
                viewholder.zc.setBackgroundColor(Color.parseColor("#ffffff"));
                viewholder.ck.setChecked(false);
            }
            final viewholder finalViewholder = viewholder;
            // Tapping the row only flips the box; the box listener then updates list and the row
            // background.
            viewholder.zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(finalViewholder.ck.isChecked()){
                        finalViewholder.ck.setChecked(false);
                    }else{
                        finalViewholder.ck.setChecked(true);
                    }

                }
            });
            viewholder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // This fires only on a real state change, so an item is added once per check
                    // and removed once per uncheck.
                    if(b){
                        list.add(data.getList().get(pos));
                        finalViewholder.zc.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }else{
                        list.remove(data.getList().get(pos));
                        finalViewholder.zc.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
        }
        return view;
    }
    /**
     * True when every item row is checked: with 5 entries in the order's list (slot 0 plus 4
     * rows), this needs 4 checked items.
     */
    public boolean isallzc(){
        return list.size()==data.getList().size()-1;
    }
    /**
     * Always empties the selection first. On the select-all turn it adds items 1 through the end,
     * skipping slot 0. The first call selects everything and the next clears it, with the button
     * text following along. The boxes show this only when getView runs again.
     */
    public void setall(Button qb) {
         list.clear();
        if(isqx){
            list.addAll(data.getList().subList(1,data.getList().size()));
            isqx=false;
            qb.setText("全不选");
        }else{
            isqx=true;
            qb.setText("全选");
        }
    }

    private class viewholder{
        TextView number,cname,pc,sl,zl,tj;
        RelativeLayout zc;
        CheckBox ck;
    }
}

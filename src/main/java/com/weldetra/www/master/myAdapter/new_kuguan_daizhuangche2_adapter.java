/*
 * Shows rows of new_peisong_daizhuangche2_listBean items with swipe-to-reveal actions and a
 * checkbox, keeping the checked items in checkdata and writing their count into the xzsl TextView.
 * getView binds each row, qx and fx select or clear everything, and change swaps in a new data set
 * and drops every selection. Tapping a row's order-type label starts a detail activity for result,
 * and which activity depends on the item's type. The label, checkbox and count text all read the
 * same list and checkdata, so a change to either must be followed by notifyDataSetChanged.
 */
package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_zhuangche_xiangqing;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_xiangxi;
import com.weldetra.www.master.new_peisong_daizhuangche2_listBean;
import com.weldetra.www.master.util.myUtil;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.ArrayList;
import java.util.List;

public class new_kuguan_daizhuangche2_adapter extends SlideBaseAdapter {
    /**
     * Never null after change runs: a null argument is replaced by an empty list.
     */
    List<new_peisong_daizhuangche2_listBean> list;
    Activity con;
    /**
     * Receives the number of selected items as text each time the selection changes.
     */
    private TextView xzsl;
    /**
     * Selected items, compared with the bean's equals through contains and remove.
     */
    private List<new_peisong_daizhuangche2_listBean> checkdata;
    public new_kuguan_daizhuangche2_adapter(Activity con, List<new_peisong_daizhuangche2_listBean> list, TextView xzsl) {
        // change runs before checkdata is created, which is why change checks checkdata for null.
        this.change(list);
        this.con = con;
        this.xzsl = xzsl;
        checkdata = new ArrayList<>();
    }

    /**
     * 方法说明：获取当前数据源
     **/
    public List<new_peisong_daizhuangche2_listBean> getlist() {
        return list;
    }

    /**
     * 方法说明：获取所有选择项
     **/
    public List<new_peisong_daizhuangche2_listBean> getcheckdata() {
        return checkdata;
    }

    /**
     * 方法说明：全选
     **/
    public void qx(){
        // Selecting all replaces the selection with a copy of the current list's contents, so each
        // item appears once, then redraws the checkboxes and shows the full count.
        checkdata.clear();
        checkdata.addAll(list);
        notifyDataSetChanged();
        xzsl.setText(""+list.size());
    }

    /**
     * 方法说明：取消所有选择
     **/
    public void fx(){
        // Clears the selection, redraws so every checkbox turns off, and resets the count text to
        // 0.
        checkdata.clear();
        notifyDataSetChanged();
        xzsl.setText("0");
    }


    /**
     * Takes the given list itself rather than a copy, so the caller's later changes to it show up
     * in the adapter.
     */
    public void change(List<new_peisong_daizhuangche2_listBean> list) {
        if (list == null) this.list = new ArrayList<new_peisong_daizhuangche2_listBean>();
        else this.list = list;
        // Selections belong to the old data set, so they are dropped. This does not call
        // notifyDataSetChanged or update xzsl.
        if(checkdata != null) checkdata.clear();
    }




    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the item's hashCode, so it is only as stable and unique as that
        // hashCode.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        viewholder vh;

        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.newkuguandaizhuangche2_item_layout, null, false);
            vh = new viewholder();

            vh.mycheck = (CheckBox) view.findViewById(R.id.mycheck);
            vh.cus_name = (TextView) view.findViewById(R.id.cus_name);
            vh.spsl = (TextView) view.findViewById(R.id.spsl);
            vh.je = (TextView) view.findViewById(R.id.je);
            vh.djlx = (TextView) view.findViewById(R.id.djlx);
            vh.address = (TextView) view.findViewById(R.id.address);
            vh.mSlideTouchView = (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
            // The slide state is bound once, when the row view is first created.
            bindSlideState(vh.mSlideTouchView);
            view.setTag(vh);

        } else vh = (viewholder) view.getTag();

        // The position is bound again on every call, because a recycled row now shows a different
        // item.
        bindSlidePosition(vh.mSlideTouchView, position);
        vh.cus_name.setText("" + list.get(position).getCs_name());
        vh.cus_name.getPaint().setFakeBoldText(true);
        vh.spsl.setText("" + list.get(position).getGoods_num());
        vh.je.setText("" + myUtil.rounds(list.get(position).getMoney()));
        vh.address.setText("" + list.get(position).getAddress());




        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // listener of the item that row showed before and change checkdata wrongly.
        vh.mycheck.setOnCheckedChangeListener(null);
        vh.mycheck.setChecked(checkdata.contains(list.get(position)));
        vh.mycheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
                // Checking adds the item only if it is absent, so duplicates never enter
                // checkdata; unchecking removes it. The count text is refreshed in both cases.
                if(bl){
                    if(!checkdata.contains(list.get(position))){
                        checkdata.add(list.get(position));
                    }
                }else {
                    checkdata.remove(list.get(position));
                }
                xzsl.setText(""+checkdata.size());
            }
        });

        // Types 0 and 1 get the sales-order label and types 2 to 4 the expense-order label, each
        // with its own background.
        int type = list.get(position).getType();
        switch (type) {
            case 0:
            case 1:
                vh.djlx.setText("销售单");
                vh.djlx.setBackgroundResource(R.drawable.yuanjiao_huang_select);
                break;
            case 2:
            case 3:
            case 4:
                vh.djlx.setText("费用单");
                vh.djlx.setBackgroundResource(R.drawable.kuguan_huizong_goods);
                break;
        }
        vh.djlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_peisong_daizhuangche2_listBean item = list.get(position);
                Intent intent = null;
                // The item is read at click time. Types 0 and 1 open
                // new_kuguan_zhuangche_xiangqing with the item's isource, and types 2 to 4 open
                // peisong_feiyong_xiangxi.
                switch (item.getType()) {
                    case 0:
                    case 1:
                        intent = new Intent(con, new_kuguan_zhuangche_xiangqing.class).putExtra("isource", item.getIsource());
                        break;
                    case 2:
                    case 3:
                    case 4:
                        intent = new Intent(con, peisong_feiyong_xiangxi.class);
                        break;
                }
                // Any other type leaves intent null and the click does nothing. Both targets
                // receive cid and itype and start with request code 100.
                if(intent != null) {
                    intent.putExtra("cid", item.getType_id()).putExtra("itype", item.getType());
                    con.startActivityForResult(intent, 100);
                }
            }
        });


        return view;
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        // Ids of the delete and call buttons in the row layout, returned to SlideBaseAdapter as
        // the views whose clicks it binds.
        return new int[]{R.id.btn_del, R.id.btn_tel};
    }

    private class viewholder {
        TextView cus_name, spsl, je, djlx, address;
        SlideTouchView mSlideTouchView;
        CheckBox mycheck;
    }

}

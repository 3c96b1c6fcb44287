/*
 * Lists stock query results, one row per product with name, spec, formatted stock amount,
 * category, brand, series and a 1-based row number, on alternating backgrounds. Each bind looks up
 * that row's product units through the database helper by the row's product id, so the amount text
 * always uses the units of the product in that row. Null or empty text fields show "--". The
 * caller's list is kept by reference, and getList hands back that same list.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.kuguan.kucun_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class kuguan_kucunchaxun_adapter extends BaseAdapter {
    private Context con;
    private LayoutInflater lay;
    private List<kucun_bean> lis;
    public kuguan_kucunchaxun_adapter(Context con, List<kucun_bean> list){
        this.con =con;
        lay = LayoutInflater.from(con);
        change(list);
    }

    /**
     * Null becomes an empty list so size and index calls work; otherwise the passed list itself is
     * stored.
     */
    public void change(List<kucun_bean> lis){
        if(lis==null){
            this.lis =new ArrayList<>();
        }else{
            this.lis =lis;
        }
    }
    /**
     * Returns the live list, so changes made through it show up in the adapter.
     */
    public List<kucun_bean> getList(){
        return lis;
    }
    @Override
    public int getCount() {
        return lis.size();
    }

    @Override
    public Object getItem(int i) {
        return lis.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the item's hashCode rather than its index.
        return lis.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder = null;
        // On first use the row is inflated and its child views cached in a holder on the tag;
        // recycled rows reuse that holder.
        if(view==null){
            view = lay.inflate(R.layout.kuguan_kucun_layout_item,null);
            viewholder = new viewholder();
            viewholder.g_name=view.findViewById(R.id.g_name);
            viewholder.g_spec=view.findViewById(R.id.g_spec);
            viewholder.kc=view.findViewById(R.id.kc);
            viewholder.fl=view.findViewById(R.id.fl);
            viewholder.pp=view.findViewById(R.id.pp);
            viewholder.xl=view.findViewById(R.id.xl);
            viewholder.nums=view.findViewById(R.id.nums);

            viewholder.kc_line = view.findViewById(R.id.kc_line);

            view.setTag(viewholder);
        }else{
            viewholder = (viewholder)view.getTag();
        }

        viewholder.g_name.setText(TextUtils.isEmpty(lis.get(i).getCname())?"--":lis.get(i).getCname());
        viewholder.g_spec.setText(TextUtils.isEmpty(lis.get(i).getSpec())?"--":lis.get(i).getSpec());
        // Units are fetched on every bind rather than once, because each row can belong to a
        // different product.
        List<GoodsUnits2PDA> units =  dbhelpUtil.getGoodsUnit4GoodsId(con, lis.get(i).getGpid());
        viewholder.kc.setText(myUtil.get_amountDesc(units,lis.get(i).getExistnum()));
        viewholder.fl.setText(TextUtils.isEmpty(lis.get(i).getTypename())?"--":lis.get(i).getTypename());
        viewholder.pp.setText(TextUtils.isEmpty(lis.get(i).getBrandname())?"--":lis.get(i).getBrandname());
        viewholder.xl.setText(TextUtils.isEmpty(lis.get(i).getSeriesname())?"--":lis.get(i).getSeriesname());
        // Addition runs left to right, so i+1 is computed as a number before "." is appended:
        // position 0 shows "1.", position 9 shows "10.".
        viewholder.nums.setText(i+1+".");

        // Both parities set a colour because a recycled row still carries the other one: even
        // positions white, odd positions light grey.
        if(i%2==0){
            viewholder.kc_line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            viewholder.kc_line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }

    private class viewholder{
        TextView g_name;
        TextView g_spec;
        TextView kc;
        TextView fl;
        TextView pp;
        TextView xl;
        TextView nums;

        LinearLayout kc_line;
    }

    private void showtitle(View viewById, Map<String,Integer> bath, List<GoodsUnits2PDA> units) {
        PopupWindow popupWindow = new PopupWindow(con);
        popupWindow.setWidth(viewById.getWidth());
        popupWindow.setHeight(myUtil.dip2px(con,25)*bath.size());
        popupWindow.setOutsideTouchable(true);
        View view = lay.inflate(R.layout.listview_layout,null);
        popupWindow.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.mListview);
        kuguan_kucunchaxun_bath_adapter kuguan_kucunchaxun_bath_adapter = new kuguan_kucunchaxun_bath_adapter(con,bath,units);
        listView.setAdapter(kuguan_kucunchaxun_bath_adapter);

        //设置pop获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(viewById,0,0);
    }
}

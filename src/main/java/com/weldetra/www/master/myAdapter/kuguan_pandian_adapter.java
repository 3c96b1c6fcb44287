/*
 * Lists stock-count records, one row per record with time, storage name, an amount text and a
 * name, on alternating white and light-grey backgrounds. The caller's list is held by reference
 * and swapped through change. Child views are cached in a holder stored in each row's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.kuguan.pandian_list_bean;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_pandian_adapter extends BaseAdapter {
    Context con;
    List<pandian_list_bean> list;
    LayoutInflater lay;
    public kuguan_pandian_adapter(Context con,List<pandian_list_bean> list){
        this.con=con;
        lay=LayoutInflater.from(con);
        change(list);
    }
    /**
     * Null is turned into an empty list so the adapter reports zero rows instead of failing.
     */
    public void change(List<pandian_list_bean> list){
        if(list==null)this.list=new ArrayList<>();else this.list=list;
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
        // The id is the record's hashCode, not its position.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder=null;
        // A new row is inflated and its child views cached; a recycled row reuses the holder from
        // its tag.
        if(view==null){
            view=lay.inflate(R.layout.kuguan_pandian_item,null);
            viewholder=new viewholder();
            viewholder.time=view.findViewById(R.id.time);
            viewholder.ck=view.findViewById(R.id.ck);
            viewholder.syNum=view.findViewById(R.id.syNum);
            viewholder.je=view.findViewById(R.id.je);
            view.setTag(viewholder);
        }else{
            viewholder=(viewholder)view.getTag();
        }
        // The background is set on the whole row for both parities, because recycled rows keep
        // whatever colour they had: position 0 white, position 1 grey, position 2 white.
        if(i%2==0){
            view.setBackgroundColor(con.getResources().getColor(R.color.white));
        }else{
            view.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        // A null or empty storage name shows as blank.
        viewholder.ck.setText(TextUtils.isEmpty(list.get(i).getStorage_name())?"":list.get(i).getStorage_name());
        viewholder.time.setText(myUtil.gettimeStr(list.get(i).getCreatetime()));
        viewholder.syNum.setText(myUtil.roundsString(list.get(i).getDiffmoney(),true));
        viewholder.je.setText(list.get(i).getCname());

        viewholder.syNum.setVisibility(View.GONE);
        return view;
    }

    private class viewholder{
        MarqueeTextView time;
        TextView ck;
        MarqueeTextView syNum;
        MarqueeTextView je;
    }
}

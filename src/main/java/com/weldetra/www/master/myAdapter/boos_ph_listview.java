/*
 * Shows a ranked list of items and re-sorts it by money on request. getView picks a gold, silver
 * or bronze medal for the first three positions and a 1-based number after that. It also fills the
 * name, money, proportion and amount texts and alternates the row background. px can flip the sort
 * direction and update the caller's image to match. It then sorts the shared list in place and
 * calls notifyDataSetChanged, so the rows redraw. Rank comes from position alone, so medals follow
 * whatever order the last sort produced.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.ph_bean_item;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

//老板首页--图标适配器
public class boos_ph_listview extends myBaseAdapter<ph_bean_item> {
    /**
     * Image passed in by the caller; px swaps its drawable to show the current sort direction.
     */
    ImageView px_img;
    /**
     * Starts at descending, so a first px(false) puts the highest money at the top.
     */
    int type=2;//1升序 2降序

    public boos_ph_listview(Context con, ArrayList<ph_bean_item> list, ImageView img) {
        super(con, list);
        px_img=img;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        viewholder vh;
        if (v == null) {
            v = LayoutInflater.from(con).inflate(R.layout.boos_ph_listview_layout, null);
            vh = new viewholder();
            vh.medal=(ImageView)v.findViewById(R.id.medal);
            vh.num=(TextView)v.findViewById(R.id.num);
            vh.name = (MarqueeTextView) v.findViewById(R.id.name);
            vh.je = (MarqueeTextView) v.findViewById(R.id.je);
            vh.zb = (MarqueeTextView) v.findViewById(R.id.zb);
            vh.hj = (MarqueeTextView) v.findViewById(R.id.hj);
            vh.line = (LinearLayout) v.findViewById(R.id.line);
            v.setTag(vh);
        } else {
            vh = (viewholder) v.getTag();
        }

        // Positions 0 to 2 show a medal and hide the number; from position 3 the number shows
        // instead, e.g. i=3 shows "4".
        if(i>2){
            vh.medal.setVisibility(View.INVISIBLE);
            vh.num.setVisibility(View.VISIBLE);
            vh.num.setText(""+(i+1));
        }else{
            vh.medal.setVisibility(View.VISIBLE);
            vh.num.setVisibility(View.INVISIBLE);
            if(i==0){
                vh.medal.setImageResource(R.drawable.boss_gold);
            }else if(i==1){
                vh.medal.setImageResource(R.drawable.boss_sliver);
            }else if(i==2){
                vh.medal.setImageResource(R.drawable.boss_bronze);
            }
        }

        vh.name.setText(TextUtils.isEmpty(list.get(i).getCname())?"":list.get(i).getCname());
        vh.je.setText(myUtil.roundsString(list.get(i).getMoney(),false));
        vh.zb.setText(TextUtils.isEmpty(list.get(i).getProportion())?"":list.get(i).getProportion());
        vh.hj.setText(TextUtils.isEmpty(list.get(i).getAmountStr())?"--":list.get(i).getAmountStr());


        // An empty amount hides the column entirely; otherwise the amount text is set and the
        // column made visible, because recycled rows may have been hidden before.
        if(TextUtils.isEmpty(list.get(i).getAmountStr())){
            vh.hj.setVisibility(View.GONE);
        }else{
            vh.hj.setVisibility(View.VISIBLE);
            vh.hj.setText(list.get(i).getAmountStr());
        }

        // Even positions get white and odd positions light grey, giving striped rows.
        if(i%2==0){
            vh.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            vh.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return v;
    }

    /**
     * flag true flips the direction before sorting; flag false re-sorts with the current
     * direction, e.g. after the list contents change.
     */
    public void px(boolean flag){
        if(flag){
            if(type==1){//如果现在是升序 则改成降序
                type=2;
                px_img.setImageResource(R.drawable.pulldownicon_normal);
            }else{
                type=1;
                px_img.setImageResource(R.drawable.pulldownicon_selected);
            }
        }

        //按金额排序
        Collections.sort(list, new Comparator<ph_bean_item>() {
            @Override
            public int compare(ph_bean_item ph_bean_item, ph_bean_item t1) {
                // Taking signum before the int cast keeps small gaps from becoming 0, e.g.
                // 5.0-4.6=0.4 gives 1, so ascending still puts 4.6 first.
                double sub=ph_bean_item.getMoney()-t1.getMoney();
                switch (type){
                    case 1:
                        return (int)Math.signum(sub);
                    case 2:
                        return (int)-Math.signum(sub);
                    default:
                        return 0;
                }
            }
        });
        // Redraws the rows so the medals and numbers follow the new order.
        notifyDataSetChanged();
    }

    private class viewholder {
        ImageView medal;//奖牌
        TextView num;//序号
        MarqueeTextView name, je, hj, zb;
        LinearLayout line;
    }

}

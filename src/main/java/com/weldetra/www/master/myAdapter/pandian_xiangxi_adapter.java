/*
 * Shows one stock-count record as a list: a fixed header with the record's number, storage,
 * creator, creation time and a hidden difference amount, followed by one row per counted goods
 * line. The header view is inflated once in the constructor and filled by settop, which change
 * also calls when a new record arrives. getView returns that header for position 0 and binds the
 * other positions from data.getList(). For each row it looks up the goods' units in the local
 * database so the book quantity and the counted quantity are both expressed in them.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.kuguan.pandian_list_bean;
import com.weldetra.www.master.bean.kuguan.pandian_list_item;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class pandian_xiangxi_adapter extends BaseAdapter{
    LayoutInflater lay;
    Context con;
    pandian_list_bean data;
    View topview;
    public pandian_xiangxi_adapter(Context c, pandian_list_bean data) {
        con=c;
        this.data=data;
        lay=LayoutInflater.from(c);
        // Inflated once with no parent and kept for the adapter's lifetime; settop must follow so
        // the header shows the current record.
        topview=lay.inflate(R.layout.pandian_xiangxi_item_top,null);
        settop();
    }

    private void settop() {
        ((MarqueeTextView) topview.findViewById(R.id.dh)).setText(data.getFormid()+"");
        ((MarqueeTextView) topview.findViewById(R.id.ck)).setText(data.getStorage_name()+"");
        ((MarqueeTextView) topview.findViewById(R.id.zdr)).setText(data.getCname()+"");
        ((MarqueeTextView) topview.findViewById(R.id.time)).setText(myUtil.gettimeStr(data.getCreatetime()));
        MarqueeTextView je=((MarqueeTextView) topview.findViewById(R.id.je));
         je.setText(myUtil.roundsString(data.getDiffmoney(),true));
        // The amount text is still filled in, but the view is hidden.
        je.setVisibility(View.GONE);
    }

    /**
     * Swaps the record and rewrites the header text; the rows pick up the new list only when the
     * list view next redraws.
     */
    public void change(pandian_list_bean data) {
        this.data=data;
        settop();
    }

    @Override
    public int getCount() {
        return data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 is the header, so it gets the fixed id 0; other ids come from the element's
        // hashCode.
        if(position==0){return 0;}
        return data.getList().get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewholder h=null;
        // The header takes position 0, so list element 0 is never bound as a row while getCount
        // still counts it.
        if(position==0){
            return topview;
        }
        // The header can come back as a recycled view; it carries no holder tag, so a fresh row is
        // inflated instead of reusing it.
        if(convertView==null||convertView==topview){
            convertView=lay.inflate(R.layout.pandian_xiangxi_item,null);
            h=new viewholder();
            h.outercover=(LinearLayout) convertView.findViewById(R.id.outercover);
            h.cname=(MarqueeTextView)convertView.findViewById(R.id.cname);
            h.gg=(MarqueeTextView)convertView.findViewById(R.id.gg);
            h.zmsl=(MarqueeTextView)convertView.findViewById(R.id.zmsl);
            h.pdsl=(MarqueeTextView)convertView.findViewById(R.id.pdsl);
            h.syje=(MarqueeTextView)convertView.findViewById(R.id.syje);
            h.syje.setVisibility(View.GONE);
            convertView.setTag(h);
        }else{
            h=(viewholder) convertView.getTag();
        }
        // Units for this goods id are fetched on every bind and passed to get_amountDesc for both
        // quantity columns.
        List<GoodsUnits2PDA> g= dbhelpUtil.getGoodsUnit4GoodsId(con, data.getList().get(position).getGpid());
        ///是不是处理品  如果是 加[处理]
        if("1".equals(data.getList().get(position).getIscl())){
            h.cname.setText("[处理]"+data.getList().get(position).getCname());
        }else{
            h.cname.setText(""+data.getList().get(position).getCname());
        }

        h.gg.setText(""+data.getList().get(position).getSpec());
        h.zmsl.setText(myUtil.get_amountDesc(g, data.getList().get(position).getAmount()));
        h.pdsl.setText(myUtil.get_amountDesc(g, data.getList().get(position).getAmount_pd()));
        h.syje.setText(myUtil.roundsString(data.getList().get(position).getMoney_diff(),true));
        // Both branches set a color because recycled rows keep the one from their last position:
        // even rows are white and odd rows light gray.
        if(position%2==0){
            h.outercover.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            h.outercover.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder{
        LinearLayout outercover;
        MarqueeTextView cname,gg,zmsl,pdsl,syje;
    }
}

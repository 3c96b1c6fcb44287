/*
 * Shows a list of strings, one TextView per row, with an optional text size in sp that the
 * three-argument constructor applies when it is positive. The list is used by reference and must
 * not be null, since getCount reads its size directly.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.List;

public class xiaoshou_top_name_adapter extends BaseAdapter {
    List<String> list;
    Context con;
    public xiaoshou_top_name_adapter(Context context,List<String> li){
        list=li;
        con=context;
    }
    /**
     * Text size in sp; 0, the default left by the two-argument constructor, keeps the layout's own
     * size.
     */
    int dp;
    public xiaoshou_top_name_adapter(Context context,List<String> li,int dp){
        list=li;
        con=context;
        this.dp=dp;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if(convertView==null){
            convertView = LayoutInflater.from(con).inflate(R.layout.xiaoshou_top_name_item,null);
            text = (TextView) convertView.findViewById(R.id.text);
           // Applying the size only when inflating is enough because dp does not change after
           // construction.
           if(dp>0){
               text.setTextSize(TypedValue.COMPLEX_UNIT_SP,dp);
           }
            // The TextView itself serves as the tag, so no holder class is needed.
            convertView.setTag(text);
        }else{
            text = (TextView) convertView.getTag();
        }
        text.setText(list.get(position));
        return convertView;
    }
}

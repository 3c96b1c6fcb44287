/*
 * Renders a list of strings as single-text rows and highlights the row equal to sr, the selection
 * set through setSr. Only the TextView is kept as the row tag. getView always sets both the
 * background and the text colour, so a recycled row loses an earlier highlight. setSr does not
 * notify the view, so callers refresh the adapter afterwards for the new highlight to show.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.List;

public class goods_select_4_fl_adapter  extends myBaseAdapter<String> {
    String sr;
    public goods_select_4_fl_adapter(Context context, List<String> list ) {
        super(context, list);

    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getSr() {
        return sr;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if(view==null){
            view=  LayoutInflater.from(con).inflate(R.layout.goods_select_4_fl_adapter_item_layout,null);
            textView=(TextView) view.findViewById(R.id.text);
            view.setTag(textView);
        }else{
            textView=(TextView)view.getTag();
        }
        textView.setText(list.get(i));
        // When sr is null or empty, no row is highlighted and every row uses the normal text
        // colour. Otherwise the match is an exact, case-sensitive equals against the row string,
        // and only matching rows use app_assistcolor. The background is white in all three
        // branches.
        if(!TextUtils.isEmpty(sr)){
            if(sr.equals(list.get(i))){
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(con.getResources().getColor(R.color.app_assistcolor));
            }else{
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(con.getResources().getColor(R.color.app_normaltextcolor));
            }
        }else{
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(con.getResources().getColor(R.color.app_normaltextcolor));
        }
        return view;
    }

}

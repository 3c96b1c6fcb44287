/*
 * Shows a "#"-separated text as a list, one row per piece, with a 1-based number beside each
 * piece.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;

public class shengji_nr_item_adapter extends BaseAdapter {
    Context con;
    LayoutInflater lay;
    String sr[];
    public shengji_nr_item_adapter(Context con,String contents)
    {
        this.con = con;
        lay = LayoutInflater.from(con);

        // Null or empty text gives zero rows. split drops trailing empty pieces, so "a#b#" gives
        // two rows, while "a##b" gives three with an empty middle row.
        if(contents==null|| contents.length()==0)
        {
            this.sr = new String[]{};
        }else {
            this.sr = contents.split("#");
        }
    }
    @Override
    public int getCount() {
        return sr.length;
    }

    @Override
    public Object getItem(int i) {
        return sr[i];
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the text itself, so equal pieces get equal ids.
        return sr[i].hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        viewholder holder;
        if (convertView==null){
            convertView = lay.inflate(R.layout.shengji_layout_item,null);
            holder=new viewholder();
            holder.nr=(TextView)convertView.findViewById(R.id.nr);
            holder.xh=(TextView)convertView.findViewById(R.id.xh);
            convertView.setTag(holder);
        }else holder=(viewholder)convertView.getTag();
        // Numbering is 1-based, so index 0 shows "1".
        int num=i+1;
        holder.xh.setText(num+"");
        holder.nr.setText(""+sr[i]);
        return convertView;
    }
    private class viewholder{
        TextView nr,xh;
    }
}

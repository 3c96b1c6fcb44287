/*
 * Lists banben_bean entries, each row showing getCname next to an icon chosen from getCcode. The
 * context and the list come from myBaseAdapter, and a holder cached in the view tag spares
 * recycled rows another findViewById.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.banben_bean;

import java.util.ArrayList;

public class goumai_adapter extends myBaseAdapter<banben_bean> {


    public goumai_adapter(Context con, ArrayList<banben_bean> list) {
        super(con, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.goumai_adapter_item, null);
            viewholder = new viewholder();
            viewholder.img = (ImageView) view.findViewById(R.id.img);
            viewholder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewholder);
        } else {
            viewholder = (com.weldetra.www.master.myAdapter.goumai_adapter.viewholder) view.getTag();
        }
        viewholder.name.setText(list.get(i).getCname());
        // The code is compared with "0401".equals, so a null ccode falls through to head_man
        // instead of throwing; "0401" gives head_cw, "0501" gives head_boss, and any other value,
        // such as "0301", gives head_man.
        if ("0401".equals(list.get(i).getCcode())) {
            viewholder.img.setImageResource(R.drawable.head_cw);
        } else if ("0501".equals(list.get(i).getCcode())) {
            //boss
            viewholder.img.setImageResource(R.drawable.head_boss);
        } else {
            //人员，小人像
            viewholder.img.setImageResource(R.drawable.head_man);
        }
        return view;
    }

    private class viewholder {
        private ImageView img;
        private TextView name;
    }
}

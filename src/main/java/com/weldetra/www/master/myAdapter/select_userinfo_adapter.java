package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Colleagues whose name or phone contains the search text, with a button that opens the dialer.
 */
public class select_userinfo_adapter extends myBaseAdapter<UserInfo> {

    public select_userinfo_adapter(Context con, List<UserInfo> list, String key) {
        super(con, null);
        change(list, key);
    }

    public void change(List<UserInfo> all, String key) {
        List<UserInfo> found = new ArrayList<>();
        if (all != null) {
            for (UserInfo u : all) {
                if (u == null) continue;
                if (TextUtils.isEmpty(key) || (u.getRealName() != null && u.getRealName().contains(key))
                        || (u.getTel() != null && u.getTel().contains(key))) {
                    found.add(u);
                }
            }
        }
        super.change(found);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.tongxunlu_adapter_item_item, null);
        UserInfo u = list.get(position);
        final String tel = u.getTel();
        ((TextView) view.findViewById(R.id.emp_name)).setText(u.getRealName() == null ? "" : u.getRealName());
        ((TextView) view.findViewById(R.id.emp_tel)).setText(tel == null ? "" : tel);
        view.findViewById(R.id.tel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tel)) con.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
        return view;
    }
}

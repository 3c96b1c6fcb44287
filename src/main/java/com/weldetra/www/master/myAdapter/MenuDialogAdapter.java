package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.List;

/**
 * One level of the brand/type/series filter. The picked row gets the selected background, the
 * others the normal one; a divider under each row can be switched off.
 */
public class MenuDialogAdapter extends myBaseAdapter<String> {

    private int selectedPos = -1;
    private int selectedBackgroundResource;
    private int normalBackgroundResource;
    private boolean hasDivider = true;

    public MenuDialogAdapter(Context con, List<String> list) {
        super(con, list);
    }

    public void setData(List<String> list) {
        change(list);
        selectedPos = -1;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public void setSelectedBackgroundResource(int resId) {
        selectedBackgroundResource = resId;
    }

    public void setNormalBackgroundResource(int resId) {
        normalBackgroundResource = resId;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.menu_dialog_adapter_item, null);
        ((TextView) view.findViewById(R.id.menu_text)).setText(list.get(position) == null ? "" : list.get(position));
        view.findViewById(R.id.menu_divider).setVisibility(hasDivider ? View.VISIBLE : View.GONE);
        int bg = position == selectedPos ? selectedBackgroundResource : normalBackgroundResource;
        if (bg != 0) view.setBackgroundResource(bg);
        return view;
    }
}

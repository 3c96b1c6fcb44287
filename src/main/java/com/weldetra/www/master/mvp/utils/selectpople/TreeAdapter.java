package com.weldetra.www.master.mvp.utils.selectpople;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the people tree: top-level nodes, and the children of expanded nodes, indented by level.
 * With a keyword only people whose name contains it are listed. Tapping a group expands or folds
 * it; tapping a person ticks it (operate mode 0) or hands it to the OnItemPhoneClickListener
 * (operate mode 1).
 */
public class TreeAdapter extends BaseAdapter {

    public interface OnItemPhoneClickListener {
        void onItemPhoneClick(TreePoint point);
    }

    private final Context context;
    private final List<TreePoint> points;
    private final HashMap<String, TreePoint> pointMap;
    private final List<TreePoint> shown = new ArrayList<>();
    private String keyword = "";
    private int operateMode = 0;
    private OnItemPhoneClickListener onItemPhoneClickListener;

    public TreeAdapter(Context context, List<TreePoint> points, HashMap<String, TreePoint> pointMap) {
        this.context = context;
        this.points = points;
        this.pointMap = pointMap;
        notifyDataSetChanged();
    }

    public void setOperateMode(int operateMode) {
        this.operateMode = operateMode;
    }

    public void setOnItemPhoneClickListener(OnItemPhoneClickListener listener) {
        onItemPhoneClickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        notifyDataSetChanged();
    }

    private boolean isLeaf(TreePoint p) {
        return "1".equals(p.getISLEAF());
    }

    @Override
    public void notifyDataSetChanged() {
        shown.clear();
        for (TreePoint p : points) {
            if (!TextUtils.isEmpty(keyword)) {
                if (isLeaf(p) && p.getNNAME() != null && p.getNNAME().contains(keyword)) shown.add(p);
            } else if (parentsExpanded(p)) {
                shown.add(p);
            }
        }
        super.notifyDataSetChanged();
    }

    private boolean parentsExpanded(TreePoint p) {
        while (!"0".equals(p.getPARENTID())) {
            TreePoint parent = pointMap.get(p.getPARENTID());
            if (parent == null) return true;
            if (!parent.isExpand()) return false;
            p = parent;
        }
        return true;
    }

    public void onItemClick(int position) {
        TreePoint p = shown.get(position);
        if (!isLeaf(p)) {
            p.setExpand(!p.isExpand());
        } else if (operateMode == 1) {
            if (onItemPhoneClickListener != null) onItemPhoneClickListener.onItemPhoneClick(p);
            return;
        } else {
            p.setSelected(!p.isSelected());
        }
        notifyDataSetChanged();
    }

    /**
     * Ids of the ticked people, without the "_p" ending the ids are built with.
     */
    public List<String> getAllIds_() {
        List<String> ids = new ArrayList<>();
        for (TreePoint p : points) {
            if (isLeaf(p) && p.isSelected()) {
                String id = p.getID();
                ids.add(id.endsWith("_p") ? id.substring(0, id.length() - 2) : id);
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.tree_adapter_item, parent, false);
        TreePoint p = shown.get(position);
        TextView name = convertView.findViewById(R.id.tree_name);
        CheckBox check = convertView.findViewById(R.id.tree_check);
        int level = TreeUtils.getLevel(p, pointMap);
        convertView.setPadding((int) ((15 + level * 20) * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        name.setText(isLeaf(p) ? p.getNNAME() : (p.isExpand() ? "▼ " : "▶ ") + p.getNNAME());
        check.setVisibility(isLeaf(p) && operateMode == 0 ? View.VISIBLE : View.GONE);
        check.setChecked(p.isSelected());
        return convertView;
    }
}

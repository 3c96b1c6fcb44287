package com.weldetra.www.master.mvp.ui.view.horizontalscrollview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;

import java.util.List;

/**
 * The heading cells of a table's scrolling part, one cell layout per heading; the body rows use
 * the same cell layout (see ContentAdapter), so columns line up.
 */
public class TopTabAdpater extends RecyclerView.Adapter<TopTabAdpater.Holder> {

    private final int layoutResId;
    private final List<TopTabDataBean> data;

    public TopTabAdpater(int layoutResId, List<TopTabDataBean> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_right_scroll);
        }
    }
}

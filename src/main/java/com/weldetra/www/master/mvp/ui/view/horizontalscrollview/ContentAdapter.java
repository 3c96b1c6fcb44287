package com.weldetra.www.master.mvp.ui.view.horizontalscrollview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Body rows of a table with two fixed left cells and a part that scrolls sideways. Every row's
 * scrolling part moves together: when the user drags one row, the others and the OnContentScrollListener
 * (the heading) follow.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ItemViewHolder> {

    public interface OnContentScrollListener {
        void onScroll(int scrollX);
    }

    private final int layoutResId;
    private List<Entity> data;
    private OnContentScrollListener onContentScrollListener;
    private final List<ItemViewHolder> viewHolderCacheList = new ArrayList<>();
    private int offsetX;

    public ContentAdapter(int layoutResId, List<Entity> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public void setNewData(List<Entity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        onContentScrollListener = listener;
    }

    public List<ItemViewHolder> getViewHolderCacheList() {
        return viewHolderCacheList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        viewHolderCacheList.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Entity entity = data.get(position);
        holder.leftTitle.setText(entity.getLeftTitle());
        holder.leftTitle02.setText(entity.getLeftTitle02());
        holder.rightCells.removeAllViews();
        if (entity.getRightDatas() != null) {
            LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
            for (String s : entity.getRightDatas()) {
                View cell = inflater.inflate(R.layout.layout_item_scroll, holder.rightCells, false);
                ((TextView) cell.findViewById(R.id.tv_right_scroll)).setText(s);
                holder.rightCells.addView(cell);
            }
        }
        final CustomHorizontalScrollView scrollView = holder.horItemScrollview;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(offsetX, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView leftTitle, leftTitle02;
        public final CustomHorizontalScrollView horItemScrollview;
        final LinearLayout rightCells;

        @SuppressLint("ClickableViewAccessibility")
        ItemViewHolder(View itemView) {
            super(itemView);
            leftTitle = itemView.findViewById(R.id.tv_left_title);
            leftTitle02 = itemView.findViewById(R.id.tv_left_title_02);
            horItemScrollview = itemView.findViewById(R.id.hor_item_scrollview);
            rightCells = itemView.findViewById(R.id.ll_right_cells);
            final CustomHorizontalScrollView.OnCustomScrollChangeListener sync = new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
                @Override
                public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                    offsetX = x;
                    for (ItemViewHolder other : viewHolderCacheList) {
                        if (other != ItemViewHolder.this) other.horItemScrollview.scrollTo(x, 0);
                    }
                    if (onContentScrollListener != null) onContentScrollListener.onScroll(x);
                }
            };
            // Only the row being touched broadcasts its scrolling, so rows moved to follow it stay quiet.
            horItemScrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        for (ItemViewHolder other : viewHolderCacheList) {
                            other.horItemScrollview.setOnCustomScrollChangeListener(other == ItemViewHolder.this ? sync : null);
                        }
                    }
                    return false;
                }
            });
        }
    }
}

package com.weldetra.www.master.mvp.ui.view.indexbar;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the group being scrolled through pinned to the top of the list. Rows of a
 * registered view type (for which the creator answers true) start groups; the pinned part is the
 * first child of such a row. The next group's row pushes the pinned header up as it arrives.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> creators = new SparseArray<>();
    private RecyclerView.ViewHolder pinnedHolder;

    public void registerTypePinnedHeader(int type, PinnedHeaderCreator creator) {
        creators.put(type, creator);
    }

    private boolean isHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        PinnedHeaderCreator creator = creators.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = RecyclerView.NO_POSITION;
        for (int p = first; p >= 0; p--) {
            if (isHeader(parent, adapter, p)) {
                headerPos = p;
                break;
            }
        }
        if (headerPos == RecyclerView.NO_POSITION) return;
        int type = adapter.getItemViewType(headerPos);
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != type) pinnedHolder = adapter.createViewHolder(parent, type);
        adapter.bindViewHolder(pinnedHolder, headerPos);
        View row = pinnedHolder.itemView;
        row.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View headerPart = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0 ? ((ViewGroup) row).getChildAt(0) : row;
        int headerHeight = headerPart.getBottom();
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos != RecyclerView.NO_POSITION && isHeader(parent, adapter, pos)) {
                if (child.getTop() < headerHeight) offset = Math.min(0, child.getTop() - headerHeight);
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        canvas.clipRect(0, 0, row.getWidth(), headerHeight);
        row.draw(canvas);
        canvas.restore();
    }
}

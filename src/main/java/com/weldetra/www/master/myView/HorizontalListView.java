package com.weldetra.www.master.myView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * A list laid out from left to right that scrolls and flings sideways. Only the rows on screen are
 * built; row widths are measured once per data change. A tap on a row goes to the
 * OnItemClickListener like any AdapterView.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollX;
    private int[] widths = new int[0];
    private int[] shownPositions = new int[0];
    private final ArrayDeque<View> recycled = new ArrayDeque<>();
    private final Scroller scroller;
    private final GestureDetector detector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            widths = new int[0];
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollX += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(scrollX, 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int pos = shownPositions[i];
                        performItemClick(child, pos, adapter.getItemId(pos));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        widths = new int[0];
        scrollX = 0;
        removeAllViewsInLayout();
        recycled.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the row at position starts at the left edge (as far as the list allows).
     */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        scrollX = 0;
        for (int i = 0; adapter != null && i < position && i < adapter.getCount(); i++) scrollX += widthOf(i);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View v = adapter.getView(0, recycled.poll(), this);
            measureRow(v);
            recycled.add(v);
            int h = v.getMeasuredHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) recycled.add(getChildAt(i));
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) return;
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        scrollX = Math.max(0, Math.min(scrollX, maxScroll()));
        int count = adapter.getCount();
        int[] shown = new int[count];
        int n = 0;
        int x = 0;
        for (int i = 0; i < count && x < scrollX + getWidth(); i++) {
            int w = widthOf(i);
            if (x + w > scrollX) {
                View v = adapter.getView(i, recycled.poll(), this);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addViewInLayout(v, -1, lp, true);
                measureRow(v);
                v.layout(x - scrollX, 0, x - scrollX + w, getHeight());
                shown[n++] = i;
            }
            x += w;
        }
        shownPositions = Arrays.copyOf(shown, n);
    }

    private int widthOf(int i) {
        if (widths.length != adapter.getCount()) {
            widths = new int[adapter.getCount()];
            Arrays.fill(widths, -1);
        }
        if (widths[i] < 0) {
            View v = adapter.getView(i, recycled.poll(), this);
            measureRow(v);
            widths[i] = v.getMeasuredWidth();
            recycled.add(v);
        }
        return widths[i];
    }

    private int maxScroll() {
        if (adapter == null) return 0;
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) total += widthOf(i);
        return Math.max(0, total - getWidth());
    }

    private void measureRow(View v) {
        int hSpec = getHeight() > 0 ? MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), hSpec);
    }
}

package com.weldetra.www.master.myView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.weldetra.www.master.myAdapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The adapter's item views are drawn in a column with the current item
 * in the middle band; dragging or flinging scrolls the column and the item that stops in the band
 * becomes current. Each change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private int itemHeight;
    /**
     * How far the column is moved down from the rest position of currentItem, in pixels.
     */
    private float offset;
    private int lastScrollY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Paint linePaint = new Paint();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#cccccc"));
        linePaint.setStrokeWidth(2);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(-dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(observer);
        viewAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        itemViews.clear();
        scroller.forceFinished(true);
        offset = 0;
        if (currentItem >= count()) currentItem = Math.max(0, count() - 1);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= count()) return;
        scroller.forceFinished(true);
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void scrollBy(float dy) {
        offset += dy;
        int item = currentItem;
        while (offset > itemHeight / 2f && item > 0) {
            item--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && item < count() - 1) {
            item++;
            offset += itemHeight;
        }
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, item);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        detector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void justify() {
        if (offset != 0) {
            int dy = Math.round(-offset);
            if (dy == 0) {
                offset = 0;
                invalidate();
                return;
            }
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, dy, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) justify();
            else postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        itemHeight = 0;
        if (viewAdapter != null) {
            View v = viewAdapter.getEmptyItem(null, null);
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = v.getMeasuredHeight();
        }
        if (itemHeight <= 0) itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : itemHeight * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || itemHeight <= 0) return;
        float centerTop = (getHeight() - itemHeight) / 2f;
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int index = currentItem - half; index <= currentItem + half; index++, slot++) {
            View convert = slot < itemViews.size() ? itemViews.get(slot) : null;
            View v = index >= 0 && index < count() ? viewAdapter.getItem(index, convert, null) : viewAdapter.getEmptyItem(convert, null);
            if (slot < itemViews.size()) itemViews.set(slot, v);
            else itemViews.add(v);
            v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            v.layout(0, 0, getWidth(), itemHeight);
            float top = centerTop + (index - currentItem) * itemHeight + offset;
            canvas.save();
            canvas.translate(0, top);
            v.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}

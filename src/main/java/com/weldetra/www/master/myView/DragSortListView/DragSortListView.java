package com.weldetra.www.master.myView.DragSortListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place. A drag starts when a touch that began on the
 * left fifth of a row (its handle, where the order number sits) moves up or down; the row then
 * follows the finger as a floating image, and on release the DropListener gets the old position
 * and the position it was dropped on.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int downX, downY, touchY, dragFrom = INVALID_POSITION, grabOffset;
    private boolean onHandle;
    private Bitmap floatBitmap;
    private final int slop;
    private final Paint paint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setAlpha(200);
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            onHandle = downX < getWidth() / 5 && pointToPosition(downX, downY) != INVALID_POSITION;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && onHandle && dragFrom == INVALID_POSITION
                && Math.abs(ev.getY() - downY) > slop && startDrag()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE && onHandle && Math.abs(ev.getY() - downY) > slop && startDrag()) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchY = (int) ev.getY();
                if (touchY < getHeight() / 8) smoothScrollBy(-20, 0);
                else if (touchY > getHeight() * 7 / 8) smoothScrollBy(20, 0);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragFrom;
                int to = pointToPosition(getWidth() / 2, touchY);
                if (to == INVALID_POSITION) to = pointToPosition(getWidth() / 2, touchY - getDividerHeight());
                if (to == INVALID_POSITION) to = touchY < 0 ? getFirstVisiblePosition() : getCount() - 1;
                stopDrag();
                if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null) {
                    dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                }
                break;
        }
        return true;
    }

    private boolean startDrag() {
        int pos = pointToPosition(downX, downY);
        View row = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) return false;
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        grabOffset = downY - row.getTop();
        touchY = downY;
        dragFrom = pos;
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
        return true;
    }

    private void stopDrag() {
        floatBitmap = null;
        dragFrom = INVALID_POSITION;
        onHandle = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, touchY - grabOffset, paint);
        }
    }
}

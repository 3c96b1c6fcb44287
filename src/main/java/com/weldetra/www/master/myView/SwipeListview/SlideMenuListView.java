package com.weldetra.www.master.myView.SwipeListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left to uncover a row of menu buttons built by the SlideMenuCreator.
 * A row slides only when the adapter (if it is a BaseSlideListAdapter) allows it; one row is open
 * at a time, and tapping a button reports the row position, its menu and the button index.
 */
public class SlideMenuListView extends ListView {

    public interface OnSlideMenuItemClickListener {
        boolean onSlideMenuItemClick(int position, SlideMenu menu, int index);
    }

    private SlideMenuCreator menuCreator;
    private OnSlideMenuItemClickListener menuItemClickListener;
    private ListAdapter innerAdapter;
    private SlideAdapter slideAdapter;
    /**
     * This list has no pull header or footer; the flags are only kept.
     */
    private boolean pullLoadEnable, pullRefreshEnable;
    private SlideRow touchRow, openRow;
    private float downX, downY;
    private int startScroll;
    private boolean swiping;
    private final int slop;

    public SlideMenuListView(Context context) {
        this(context, null);
    }

    public SlideMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setMenuCreator(SlideMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnSlideMenuItemClickListener(OnSlideMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        if (slideAdapter != null) slideAdapter.inner.unregisterDataSetObserver(slideAdapter.observer);
        slideAdapter = adapter == null ? null : new SlideAdapter(adapter);
        super.setAdapter(slideAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchRow = rowAt((int) downX, (int) downY);
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                if (touchRow != null) startScroll = touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (!swiping && touchRow != null && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.scrollTo((int) Math.max(0, Math.min(touchRow.menuWidth(), startScroll + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SlideRow rowAt(int x, int y) {
        int pos = pointToPosition(x, y);
        if (pos == INVALID_POSITION) return null;
        View child = getChildAt(pos - getFirstVisiblePosition());
        if (!(child instanceof SlideRow) || ((SlideRow) child).menuWidth() == 0) return null;
        if (innerAdapter instanceof BaseSlideListAdapter
                && !((BaseSlideListAdapter) innerAdapter).getSlideEnableByPosition(((SlideRow) child).position)) {
            return null;
        }
        return (SlideRow) child;
    }

    private class SlideAdapter extends BaseAdapter {
        final ListAdapter inner;
        final DataSetObserver observer;

        SlideAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlideRow row = convertView instanceof SlideRow ? (SlideRow) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) row = new SlideRow(getContext(), content);
            row.position = position;
            row.scrollTo(0, 0);
            if (row == openRow) openRow = null;
            return row;
        }
    }

    /**
     * A row: the adapter's view, with the menu buttons laid out just past its right edge and
     * uncovered by scrolling the row.
     */
    private class SlideRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        final SlideMenu menu = new SlideMenu();
        int position;

        SlideRow(Context context, View content) {
            super(context);
            this.content = content;
            addView(content);
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SlideMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setBackground(item.background);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener != null) menuItemClickListener.onSlideMenuItemClick(position, menu, index);
                        scrollTo(0, 0);
                        openRow = null;
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            int w = 0;
            for (SlideMenuItem item : menu.items) w += item.width;
            return w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            menuView.layout(r - l, 0, r - l + menuWidth(), b - t);
        }
    }
}

package com.weldetra.www.master.myView.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a scrolling view between a header and a footer that open when the user pulls past the
 * top (or, in Mode.BOTH, past the bottom). Releasing after pulling far enough shows the refreshing
 * label and calls the OnRefreshListener2; onRefreshComplete closes them again. setRefreshing only
 * shows the header's refreshing state and calls no listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Sets the labels of the header, the footer, or both.
     */
    public static class LoadingLayoutProxy {
        private final List<LoadingLayout> layouts = new ArrayList<>();

        public void setPullLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.pullLabel = label;
            for (LoadingLayout l : layouts) l.refresh();
        }

        public void setReleaseLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.releaseLabel = label;
            for (LoadingLayout l : layouts) l.refresh();
        }

        public void setRefreshingLabel(CharSequence label) {
            for (LoadingLayout l : layouts) l.refreshingLabel = label;
            for (LoadingLayout l : layouts) l.refresh();
        }

        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout l : layouts) {
                l.lastUpdated.setText(label);
                l.lastUpdated.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
            }
        }
    }

    static class LoadingLayout extends LinearLayout {
        static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
        CharSequence pullLabel = "下拉刷新", releaseLabel = "松开刷新", refreshingLabel = "正在加载";
        int state = PULL;
        final TextView label, lastUpdated;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            label.setTextColor(Color.parseColor("#666666"));
            lastUpdated = new TextView(context);
            lastUpdated.setTextColor(Color.parseColor("#999999"));
            lastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            lastUpdated.setVisibility(GONE);
            addView(label);
            addView(lastUpdated);
            refresh();
        }

        void setState(int state) {
            this.state = state;
            refresh();
        }

        void refresh() {
            label.setText(state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel);
        }

        void setHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }

    protected final T refreshableView;
    private final LoadingLayout header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing, pulling, pullingStart;
    private float downY;
    private final int slop, refreshHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) proxy.layouts.add(header);
        if (includeEnd) proxy.layouts.add(footer);
        return proxy;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header in its refreshing state without calling the listener.
     */
    public final void setRefreshing(boolean doScroll) {
        refreshing = true;
        header.setState(LoadingLayout.REFRESHING);
        header.setHeight(doScroll ? refreshHeight : 0);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        header.setState(LoadingLayout.PULL);
        footer.setState(LoadingLayout.PULL);
        header.setHeight(0);
        footer.setHeight(0);
    }

    private boolean startPull(float dy) {
        if (refreshing) return false;
        if (dy > slop && isReadyForPullStart()) {
            pullingStart = true;
        } else if (dy < -slop && mode == Mode.BOTH && isReadyForPullEnd()) {
            pullingStart = false;
        } else {
            return false;
        }
        pulling = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            return startPull(ev.getY() - downY);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !startPull(ev.getY() - downY)) return true;
                int distance = (int) Math.abs(ev.getY() - downY) / 2;
                LoadingLayout layout = pullingStart ? header : footer;
                layout.setHeight(distance);
                layout.setState(distance >= refreshHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    LoadingLayout pulled = pullingStart ? header : footer;
                    if (pulled.state == LoadingLayout.RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        pulled.setState(LoadingLayout.REFRESHING);
                        pulled.setHeight(refreshHeight);
                        if (refreshListener != null) {
                            if (pullingStart) refreshListener.onPullDownToRefresh(this);
                            else refreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

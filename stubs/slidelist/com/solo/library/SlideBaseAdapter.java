// Replacement for the com.solo.library slide list (not served by any registry): a ListView adapter whose rows are
// SlideTouchViews; clicks on the views named by getBindOnClickViewsIds() and on the row content go to the
// OnClickSlideItemListener, one row is open at a time, and scrolling the list closes the open row.
package com.solo.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private OnClickSlideItemListener listener;
    private SlideTouchView openView;

    public abstract int[] getBindOnClickViewsIds();

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        this.listener = listener;
    }

    public void setupListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                closeOthers(null);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    void closeOthers(SlideTouchView keep) {
        if (openView != null && openView != keep) {
            openView.slideClose();
        }
        openView = keep;
    }

    public void bindSlideState(final SlideTouchView slideView) {
        slideView.adapter = this;
        for (int id : getBindOnClickViewsIds()) {
            View v = slideView.findViewById(id);
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slideView.slideClose();
                        if (listener != null) {
                            listener.onClick(slideView, v, slideView.position);
                        }
                    }
                });
            }
        }
        slideView.content().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTranslationX() != 0) {
                    slideView.slideClose();
                } else if (listener != null) {
                    listener.onItemClick(slideView, v, slideView.position);
                }
            }
        });
    }

    public void bindSlidePosition(SlideTouchView slideView, int position) {
        if (slideView.position != position) {
            slideView.slideClose();
        }
        slideView.position = position;
    }
}

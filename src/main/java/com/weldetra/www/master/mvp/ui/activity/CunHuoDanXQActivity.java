/*
 * Shows the line items of one record as a grid. On start it builds a fixed header and an empty
 * content adapter, then sends the user's token and the "ids" extra to the presenter through
 * getChdListXQ. The presenter answers through showSuccessXQData, which turns each bean into one
 * row (left-column texts plus four right-hand cells) and hands the rows to ContentAdapter.
 * Horizontal scrolling is mirrored both ways: a scroll in a row moves the header, and a scroll of
 * the header moves every cached row holder. The header-to-row listener is installed only once a
 * non-empty result arrives.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityXQBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.ContentAdapter;
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.CustomHorizontalScrollView;
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.Entity;
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.TopTabAdpater;
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.TopTabDataBean;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one record picked by the "ids" extra. Rows are drawn as a grid with a fixed
 * left column and a right part that scrolls sideways, kept in step between the header and every
 * row.
 */
public class CunHuoDanXQActivity extends BaseActivity<CunHuoDanActivityPresenter> implements CunHuoDanActivityContract.View {

    @Override
    public int getLayout() {
        return R.layout.activity_cunhuodan_xq;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title_02)
    TextView tvLeftTitle02;
    @BindView(R.id.rv_tab_right)
    RecyclerView rvTabRight;
    @BindView(R.id.hor_scrollview)
    CustomHorizontalScrollView horScrollview;
    @BindView(R.id.ll_top_root)
    LinearLayout llTopRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Request parameters for the detail call, filled once in initEventAndData with the token and
     * the record id.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("存货单详情");
        // The adapters must exist before the request goes out, since the response handler writes
        // into contentAdapter.
        initItemTitle();

        // A missing extra gives a null cid, which is put into the map as is.
        String cid = getIntent().getStringExtra("ids");
        searchMap.put("tokenId", myApplication.getUser(CunHuoDanXQActivity.this).getTokenId());
        searchMap.put("cid", cid);
        mPresenter.getChdListXQ(searchMap);
    }

    private ContentAdapter contentAdapter;

    /**
     * Builds the header row and the content list. The four header cells match, by position, the
     * four cells that showSuccessXQData adds to each row, so the columns line up.
     */
    private void initItemTitle() {
        //右边可以滑动的部分 头部标题
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTabRight.setLayoutManager(linearLayoutManager);

        tvLeftTitle02.setText("规格");
        topTabs.add(new TopTabDataBean(0, "商品名称", ""));
        topTabs.add(new TopTabDataBean(0, "数量", ""));
        topTabs.add(new TopTabDataBean(0, "单价", ""));
        topTabs.add(new TopTabDataBean(0, "合计", ""));
        topTabAdpater = new TopTabAdpater(R.layout.layout_item_scroll, topTabs);
        rvTabRight.setAdapter(topTabAdpater);

        //此示例中采用 LinearLayoutManager 也可以采用 GridLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //内容显示部分
        recyclerView.setHasFixedSize(true);
        // Starts with no data; rows arrive later through setNewData.
        contentAdapter = new ContentAdapter(R.layout.layout_item_content, null);
        recyclerView.setAdapter(contentAdapter);
        // Row-to-header direction of the scroll sync. The null check covers callbacks that arrive
        // after unbind has cleared horScrollview.
        contentAdapter.setOnContentScrollListener(new ContentAdapter.OnContentScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                //此处同步 断定为其它Item触发的滑动 不产生滑动事件分发 只做滚动
                if (horScrollview != null) {
                    horScrollview.scrollTo(scrollX, 0);
                }
            }
        });
    }

    @Override
    public void showSuccessData(List<CunHuoDanActivityBean> list) {
    }

    @Override
    public void showSuccessDataNextPage(List<CunHuoDanActivityBean> list) {
    }

    /**
     * Row models handed to the content adapter; cleared and refilled on every detail response.
     */
    private List<Entity> mEntities = new ArrayList<>();
    /**
     * Header cells, filled once in initItemTitle.
     */
    private List<TopTabDataBean> topTabs = new ArrayList<>();
    private TopTabAdpater topTabAdpater;

    @Override
    public void showErrorData(String msg) {
    }

    @Override
    public void showSuccessXQData(List<CunHuoDanActivityXQBean> list) {
        // Cleared first, so a null or empty response only empties this list and returns.
        mEntities.clear();
        if (list != null && list.size() > 0) {
            CunHuoDanActivityXQBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                Entity entity = new Entity();
                List<String> strings = new ArrayList<String>();
                // The left column gets a 1-based row number, so the first bean shows "1", then the
                // bean's spec.
                entity.setLeftTitle((i + 1) + "");
                entity.setLeftTitle02(bean.getSpec());
                strings.add(bean.getGoodname());
                // Quantity and unit are concatenated with no separator; for example, an amount of
                // 3 and a unit of "kg" give "3kg".
                strings.add(bean.getAmount() + bean.getUnit_name());
                // Cells are added in the header's column order; price and total are turned into
                // text with + "".
                strings.add(bean.getPrice() + "");
                strings.add(bean.getMoney_total() + "");
                entity.setRightDatas(strings);
                mEntities.add(entity);
            }
            contentAdapter.setNewData(mEntities);
            contentAdapter.notifyDataSetChanged();
            //处理顶部 水平滚动同步
            horScrollview.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
                @Override
                public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                    //此处滚动来源于顶部滚动 同步滚动中间部分
                    List<ContentAdapter.ItemViewHolder> itemViewHolderList = contentAdapter.getViewHolderCacheList();
                    if (itemViewHolderList != null) {
                        ContentAdapter.ItemViewHolder item;
                        int count = itemViewHolderList.size();
                        for (int i = 0; i < count; i++) {
                            item = itemViewHolderList.get(i);
                            item.horItemScrollview.scrollTo(x, 0);
                        }
                    }
                }
            });
        }
    }


    /**
     * Tapping the back area closes the screen.
     */
    @OnClick(R.id.black)
    public void onViewClicked() {
        finish();
    }
}

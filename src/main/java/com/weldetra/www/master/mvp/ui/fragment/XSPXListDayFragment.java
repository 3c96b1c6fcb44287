/*
 * Shows one day's sales orders or return orders for an employee, 20 rows per page, with
 * pull-to-refresh, load-more and swipe-to-delete for unsubmitted orders. initLazyData fills a
 * search map and a delete map for each order type. The date buttons and the date picker rewrite
 * beginTime/endTime in both search maps and then call refreshContent, which resets paging and asks
 * the presenter for page 1 of whichever type CurrentItem names. The presenter answers through
 * showSuccessData (first page), showSuccessNextPageData (appended pages), showSuccessDeletData and
 * showErrorData. These callbacks share pageIndex, hasNextPage, loadingMore, showList and
 * deletPositon with the listeners.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.XSPSActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity;
import com.weldetra.www.master.mvp.ui.adapter.XSPXListFragmentAdapter;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class XSPXListDayFragment extends BaseNetFragment<XSPXActivityPresenter> implements XSPSActivityContract.View{
    @BindView(R.id.recyclerview)
    SwipeRecyclerView swipeRecyclerView;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    /**
     * Replaced by a new instance on every first-page response; load-more appends to whichever
     * instance is current.
     */
    private XSPXListFragmentAdapter myAdapter;
    /**
     * Today's date as formatted by DateFormatUtils.long2Str(..., false); it is also the date the
     * picker opens on.
     */
    private String nowTime;
    /**
     * Last date chosen in the picker, in the same format as nowTime.
     */
    private String searchTime;
    /**
     * Request parameters for sales orders: search date range, paging and employee filter. The
     * search maps are edited in place and sent again on each request.
     */
    HashMap<String,String> xsdd_searchMap=new HashMap<>();
    /**
     * Holds only tokenId plus the cid written just before each sales-order delete request.
     */
    HashMap<String,String> xsdd_deleteMap=new HashMap<>();
    HashMap<String,String> thdd_searchMap=new HashMap<>();
    HashMap<String,String> thdd_deleteMap=new HashMap<>();
    /**
     * Rows of the latest first-page response; item clicks, the swipe menu and delete removal all
     * index into this list by adapter position.
     */
    List<XSPXActivityBean.RowsBean> showList;
    /**
     * Selects which map pair and presenter calls are used; a value other than the two labels
     * compared below makes refresh, load-more and delete do nothing.
     */
    private String CurrentItem="销售订单";//当前显示的界面
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number, sent as a string in the search maps.
     */
    int pageIndex=1;
    /**
     * Serves both as the request size and as the threshold below which a page is treated as the
     * last one.
     */
    int pageSize=20;
    boolean hasNextPage=true;
    /**
     * True between a load-more request and its success or error callback, so showErrorData can
     * tell a failed load-more from other failures.
     */
    private boolean loadingMore=false;
    /**
     * Row index saved when a delete is confirmed; showSuccessDeletData removes this row once the
     * server reports success.
     */
    private int deletPositon;

    @Override
    protected View initView(LayoutInflater inflater){
        return inflater.inflate(R.layout.fragment_xspx_list_boss, null);
    }

    @Override
    protected void initInject() {
       getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // Formatted once here, so nowTime stays fixed for the fragment's life even if midnight
        // passes.
        nowTime=DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tvTime.setText(nowTime);
        //销售订单查询参数
        xsdd_deleteMap.put("tokenId",myApplication.getUser(mActivity).getTokenId());
        // Every map gets the same token. employee_id starts empty until setCurrentItem supplies
        // one, and itype is fixed at "0" for both order types.
        xsdd_searchMap.put("tokenId",myApplication.getUser(mActivity).getTokenId());
        xsdd_searchMap.put("beginTime",nowTime);
        xsdd_searchMap.put("endTime",nowTime);
        xsdd_searchMap.put("itype","0");
        xsdd_searchMap.put("employee_id","");
        // Values are stored as strings because the maps are String to String.
        xsdd_searchMap.put("pageIndex",pageIndex+"");
        xsdd_searchMap.put("pageSize",pageSize+"");

        //退货订单查询参数
        thdd_deleteMap.put("tokenId",myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("tokenId",myApplication.getUser(mActivity).getTokenId());
        thdd_searchMap.put("beginTime",nowTime);
        thdd_searchMap.put("endTime",nowTime);
        thdd_searchMap.put("itype","0");
        thdd_searchMap.put("employee_id","");
        thdd_searchMap.put("pageIndex",pageIndex+"");
        thdd_searchMap.put("pageSize",pageSize+"");

        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        // Divider in R.color.divide, 0.5 dp converted to pixels by Density.dip2px.
        DefaultItemDecoration decoration=new DefaultItemDecoration(getResources().getColor(R.color.divide),-1,Density.dip2px(mActivity,0.5f));
        swipeRecyclerView.addItemDecoration(decoration);
        swipeRecyclerView.setLayoutManager(manager);
        // The creator reads showList, so menus are built only after a first-page response has
        // filled it.
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);//设置滑动删除
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);//设置滑动删除监听

         //设置下拉和上拉刷新
        setPullRefresher();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            refreshContent();
        }

    }

    @Override
    protected void onInvisible() {

    }

    //设置下拉和上拉刷新
    private void setPullRefresher() {
        // Pull-to-refresh always reloads page 1 of the current order type.
        refreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh spinner after 1500 ms, whether or not the response has arrived.
                refreshLayout.finishRefresh(1500);
                hasNextPage=false;
                // Resets to page 1 and clears the no-more-data flag, so the footer can load again
                // after an earlier last page.
                pageIndex=1;
                XSPXListDayFragment.this.refreshLayout.setNoMoreData(false);
                if(CurrentItem.equals("销售订单")){//销售订单
                    xsdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
                    mPresenter.salesList(xsdd_searchMap);
                }else if(CurrentItem.equals("退货订单")){//退货订单
                    thdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
                    mPresenter.salesReturnList(thdd_searchMap);
                }
            }
        }));
        // The page number is incremented before the request. If it fails, showErrorData steps it
        // back, e.g. pageIndex 2 goes back to 1, so the next pull-up asks for page 2 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadingMore=true;
                if(CurrentItem.equals("销售订单")){//销售订单
                    xsdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
                    mPresenter.salesNextPageList(xsdd_searchMap);
                }else if(CurrentItem.equals("退货订单")){//退货订单
                    thdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
                    mPresenter.salesReturnNextList(thdd_searchMap);
                }
                // The no-more-data state is set when this page's response arrives.
                refreshLayout.finishLoadMore(1500);
            }
        });

    }



    @OnClick({R.id.iv_jian, R.id.iv_jia,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jian://点击减少日期
                // Steps from the date currently shown, not from nowTime, so repeated taps walk
                // back one day at a time.
                String beforeTime = DateFormatUtils.getSpecifiedDayBefore(tvTime.getText().toString().trim());
                tvTime.setText(beforeTime);
                // Both search maps get the new date, so switching order type later keeps the same
                // day.
                xsdd_searchMap.put("beginTime",beforeTime);
                xsdd_searchMap.put("endTime",beforeTime);
                thdd_searchMap.put("beginTime",beforeTime);
                thdd_searchMap.put("endTime",beforeTime);
                refreshContent();
                break;
            case R.id.iv_jia://点击增加日期
                // Same as the minus button, but moves one day forward from the shown date.
                String afterTime = DateFormatUtils.getSpecifiedDayAfter(tvTime.getText().toString().trim());
                tvTime.setText(afterTime);
                xsdd_searchMap.put("beginTime",afterTime);
                xsdd_searchMap.put("endTime",afterTime);
                thdd_searchMap.put("beginTime",afterTime);
                thdd_searchMap.put("endTime",afterTime);
                refreshContent();
                break;
            case R.id.tv_time://打开时间选择器选择时间
             checkTimeBegin();
               break;
        }
    }

    //时间选择器
    private void checkTimeBegin() {
        // Fixed earliest selectable date. The latest is now, so future days can't be picked.
        long beginTimestamp = DateFormatUtils.str2Long("1990-12-23", false);
        CustomDatePicker customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Writes the picked date into both search maps, then reloads page 1.
                searchTime = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(searchTime);
                xsdd_searchMap.put("beginTime",searchTime);
                xsdd_searchMap.put("endTime",searchTime);
                thdd_searchMap.put("beginTime",searchTime);
                thdd_searchMap.put("endTime",searchTime);
                refreshContent();
            }
        },beginTimestamp,System.currentTimeMillis());
        // 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 允许滚动动画
        customDatePicker.setCanShowAnim(true);
        // Opens on today's date rather than on the date currently shown in tvTime.
        customDatePicker.show(nowTime);
    }
    //显示
    @Override
    public void showSuccessData(XSPXActivityBean bean) {
        // A null bean or null rows becomes an empty list, so the size checks below never see null.
        this.showList = (bean==null || bean.getRows()==null) ? new ArrayList<XSPXActivityBean.RowsBean>() : bean.getRows();
        // Nothing of this type on this day: the old adapter is notified before it is replaced
        // below.
        if(bean==null || showList==null || showList.size()<=0){//可能只是没有此类型的单子
                if(showList!=null){
                    showList.clear();
                }
            if(myAdapter!=null){
                myAdapter.notifyDataSetChanged();
            }
        }
        // A short page means the last page: 13 rows with pageSize 20 turns on no-more-data, while
        // exactly 20 rows leaves load-more enabled.
        if(showList.size()<pageSize){
            refreshLayout.setNoMoreData(true);
        }else{
            hasNextPage=false;
            refreshLayout.setNoMoreData(false);
            hasNextPage=true;
        }


        // A fresh adapter on the new list drops any pages appended by earlier load-more calls.
        myAdapter = new XSPXListFragmentAdapter(R.layout.item_adapter_xsps_list,showList);
        swipeRecyclerView.setAdapter(myAdapter);
        //各个列表点击监听
        if(CurrentItem.equals("销售订单")){//销售订单
            // Status "0" (unsubmitted) opens the sales-order editor with the row's fields as
            // extras; any other status opens the read-only detail screen. getStatus() must not be
            // null.
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(showList.get(position).getStatus().equals("0")) {//==0未提交进行编辑
                        Intent intent = new Intent(mActivity, UpdateSSDDActivity.class);
                        // sale_id and cid both carry getCid().
                        intent.putExtra("sale_id", showList.get(position).getCid());
                        intent.putExtra("scid", showList.get(position).getCsid());
                        intent.putExtra("cid", showList.get(position).getCid());//销售单ID
                        intent.putExtra("scname", showList.get(position).getCustomer_name());
                        intent.putExtra("formid", showList.get(position).getFormid());
                        intent.putExtra("Storage_id", showList.get(position).getStorage_id());//送货仓库ID
                        intent.putExtra("storage_name", showList.get(position).getStorage_name());
                        intent.putExtra("finalcsid", showList.get(position).getFinalcsid());
                        intent.putExtra("finalcsName", showList.get(position).getFinalcsName());
                        intent.putExtra("mark", showList.get(position).getMark());
                        intent.putExtra("bank_Id", showList.get(position).getBank_id());//结算账户ID
                        intent.putExtra("bankNames", showList.get(position).getBank_name());
                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());
                        //传递单据总金额
                        intent.putExtra("money_total", showList.get(position).getMoney_total());
                        //传递实付金额
                        intent.putExtra("money_shifu", showList.get(position).getMoney_shifu());
                        //传递抹零金额
                        intent.putExtra("money_bankkou", showList.get(position).getMoney_bankkou());
                        //传递应收金额
                        intent.putExtra("money_yingshou", showList.get(position).getMoney_yingshou());
                        //传递折扣率
                        intent.putExtra("money_zhekou", showList.get(position).getMoney_zhekou());
                        //传递预收款(会员充值)
                        intent.putExtra("money_yushoukouchu", showList.get(position).getMoney_yushoukouchu());

                        startActivity(intent);
                    }else{//已提交进行查看
                        // Copies the row into a Form, which the detail screen receives as the
                        // "bean" extra.
                        Form form = new Form();
                        XSPXActivityBean.RowsBean bean=showList.get(position);
                        form.setCid(bean.getCid());
                        form.setCustomer_name(bean.getCustomer_name());
                        form.setFormid(bean.getFormid());
                        form.setStatus(bean.getStatus());
                        form.setStorage(bean.getStorage_name());
                        form.setMoney_shifu(bean.getMoney_shifu());
                        form.setMark(bean.getMark());
                        form.setMoney_bankkou(bean.getMoney_bankkou());
                        form.setMoney_zhekou(bean.getMoney_zhekou());
                        form.setMoney_yingshou(bean.getMoney_yingshou());
                        form.setMoney_yushoukouchu(bean.getMoney_yushoukouchu());
                        form.setCreatetime(bean.getCreatetime_str());
                        form.setFinalcsid(bean.getFinalcsid());
                        form.setFinalcsName(bean.getFinalcsName());
                        form.setCsid(bean.getCsid());
                        form.setCustomer_number(bean.getCustomer_name());
                        Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);//销售商品详情界面
                        intent.putExtra("bean", form);
                        // 3 marks a sales order for the detail screen; the return branch sends 4.
                        intent.putExtra("type",3);
                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());
                        startActivity(intent);
                    }

                }
            });
        }else if(CurrentItem.equals("退货订单")){//退货订单
            // Same extras and Form as the sales branch, but the editor is UpdateTHDDActivity and
            // the detail type is 4.
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(showList.get(position).getStatus().equals("0")) {//==0未提交进行编辑
                        Intent intent = new Intent(mActivity, UpdateTHDDActivity.class);
                        intent.putExtra("sale_id", showList.get(position).getCid());
                        intent.putExtra("scid", showList.get(position).getCsid());
                        intent.putExtra("cid", showList.get(position).getCid());//销售单ID
                        intent.putExtra("scname", showList.get(position).getCustomer_name());
                        intent.putExtra("formid", showList.get(position).getFormid());
                        intent.putExtra("Storage_id", showList.get(position).getStorage_id());//送货仓库ID
                        intent.putExtra("storage_name", showList.get(position).getStorage_name());
                        intent.putExtra("finalcsid", showList.get(position).getFinalcsid());
                        intent.putExtra("finalcsName", showList.get(position).getFinalcsName());
                        intent.putExtra("mark", showList.get(position).getMark());
                        intent.putExtra("bank_Id", showList.get(position).getBank_id());//结算账户ID
                        intent.putExtra("bankNames", showList.get(position).getBank_name());
                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());
                        //传递单据总金额
                        intent.putExtra("money_total", showList.get(position).getMoney_total());
                        //传递实付金额
                        intent.putExtra("money_shifu", showList.get(position).getMoney_shifu());
                        //传递抹零金额
                        intent.putExtra("money_bankkou", showList.get(position).getMoney_bankkou());
                        //传递应收金额
                        intent.putExtra("money_yingshou", showList.get(position).getMoney_yingshou());
                        //传递折扣率
                        intent.putExtra("money_zhekou", showList.get(position).getMoney_zhekou());
                        //传递预收款(会员充值)
                        intent.putExtra("money_yushoukouchu", showList.get(position).getMoney_yushoukouchu());

                        startActivity(intent);
                    }else{//已提交进行查看
                        Form form = new Form();
                        XSPXActivityBean.RowsBean bean=showList.get(position);
                        form.setCid(bean.getCid());
                        form.setCustomer_name(bean.getCustomer_name());
                        form.setFormid(bean.getFormid());
                        form.setStatus(bean.getStatus());
                        form.setStorage(bean.getStorage_name());
                        form.setMoney_shifu(bean.getMoney_shifu());
                        form.setMark(bean.getMark());
                        form.setMoney_bankkou(bean.getMoney_bankkou());
                        form.setMoney_zhekou(bean.getMoney_zhekou());
                        form.setMoney_yingshou(bean.getMoney_yingshou());
                        form.setMoney_yushoukouchu(bean.getMoney_yushoukouchu());
                        form.setCreatetime(bean.getCreatetime_str());
                        form.setFinalcsid(bean.getFinalcsid());
                        form.setFinalcsName(bean.getFinalcsName());
                        form.setCsid(bean.getCsid());
                        form.setCustomer_number(bean.getCustomer_name());
                        Intent intent = new Intent(mActivity, xiaoshou_dj_xiangxi.class);//销售商品详情界面
                        intent.putExtra("bean", form);
                        intent.putExtra("type",4);
                        intent.putExtra("employee_tel", showList.get(position).getEmployee_tel());
                        intent.putExtra("creater_name", showList.get(position).getCreater());
                        startActivity(intent);
                    }

                }
            });
        }
    }

    //删除
    @Override
    public void showSuccessDeletData(String cid) {
        // Removes the row at the index saved on confirmation rather than searching for cid. This
        // assumes the list has not been reloaded since.
        ToastUtil.showToast("删除成功");
        showList.remove(deletPositon);
        myAdapter.notifyDataSetChanged();
    }

    //显示下一页数据
    @Override
    public void showSuccessNextPageData(XSPXActivityBean bean) {
        // Clears the in-flight flag first, so a later error is not taken for a load-more failure.
        loadingMore=false;
        // An empty or missing page ends paging and tells the user there is no more data.
        if(bean==null || bean.getRows()==null || bean.getRows().size()<=0){
            hasNextPage=false;
            ToastUtil.showToast("没有更多数据");
        }else{
            // Appends to the current adapter; the same pageSize rule decides whether another page
            // may exist.
            myAdapter.addData(bean.getRows());
            if(bean.getRows().size()<pageSize){
                hasNextPage=false;
            }else{
                hasNextPage=true;
            }
        }
        // e.g. 20 appended rows keep the footer able to load, while 7 rows turn on no-more-data.
        refreshLayout.setNoMoreData(!hasNextPage);
    }

    @Override
    public void showErrorData(String message) {
        // Rolls back only a failed load-more beyond page 1. A failed first page leaves paging
        // untouched, and from page 3 a failure returns pageIndex to 2.
        if(loadingMore && pageIndex>1){
            loadingMore=false;
            pageIndex--;
        }
    }

    //滑动删除提供者
    SwipeMenuCreator mSwipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {//只使用rightMenu，leftMenu不使用
            if (showList.get(position).getStatus().equals("0")) {
                // Full-height delete button, 60 dp wide, in white text on the navigation bar
                // colour.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setText("删除")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(Density.dip2px(mActivity,60))
                        .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };
    //滑动删除点击
    OnItemMenuClickListener mItemMenuClickListener=new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge, int position) {
            // Closes the menu before the dialog appears. bridge.getPosition() is the index of the
            // tapped menu item, and 0 is the only item added, the delete button.
            bridge.closeMenu();
            if(bridge.getPosition()==0){
                //删除操作
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton dButton=new PromptButton("确定", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {
                        // The adapter position is stored only when the user confirms, and
                        // showSuccessDeletData reads it later.
                        deletPositon=position;
                        if(CurrentItem.equals("销售订单")){//销售订单删除
                            // The cid goes into the reused delete map, overwriting the previous
                            // one; +"" turns it into a string.
                            xsdd_deleteMap.put("cid",showList.get(position).getCid()+"");
                            mPresenter.deletXSDD(xsdd_deleteMap);
                        }else if(CurrentItem.equals("退货订单")){//退货订单删除
                            // Return orders use their own delete map and presenter call.
                            thdd_deleteMap.put("cid",showList.get(position).getCid()+"");
                            mPresenter.deletTHDD(thdd_deleteMap);
                        }
                    }
                });

                PromptButton cButton = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                dButton.setTextColor(Color.parseColor("#fb7550"));
                cButton.setTextColor(Color.parseColor("#fb7550"));
                dButton.setDelyClick(true);
                // Buttons are passed as cancel, then confirm; the cancel handler does nothing but
                // close.
                promptDialog.showWarnAlert("确定删除当前订单？", cButton, dButton);
            }
        }
    };

    /**
     * Switches the order type and employee filter for both search maps. When isrefreshData is
     * false, the new values wait for the next refresh, such as when the fragment becomes visible.
     */
    public void setCurrentItem(String currentItem,String employee_id,boolean isrefreshData) {
           this.CurrentItem=currentItem;
           xsdd_searchMap.put("employee_id",employee_id);
           thdd_searchMap.put("employee_id",employee_id);
           if(isrefreshData){
              refreshContent();
           }

    }

    /**
     * Resets paging to page 1 with 20 rows and writes the page into both maps, then requests the
     * current type. It does nothing when the presenter is not yet injected.
     */
    private void refreshContent(){
        pageIndex=1;
        pageSize=20;
        xsdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
        thdd_searchMap.put("pageIndex",String.valueOf(pageIndex));
        hasNextPage=true;
        // Only the current type is fetched, but both maps were reset, so switching type later
        // starts from page 1.
        if(CurrentItem.equals("销售订单")){//销售订单
            if(mPresenter!=null){
                mPresenter.salesList(xsdd_searchMap);
            }

        }else if(CurrentItem.equals("退货订单")){//退货订单
            if(mPresenter!=null){
                mPresenter.salesReturnList(thdd_searchMap);
            }
        }
    }
}

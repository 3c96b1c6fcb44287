/*
 * Shows the user's visit routes in a list whose rows can be dragged to reorder and swiped to open
 * a menu, and drives the presenter's four requests: list, reorder, delete and start a route.
 * initLazyData builds one request map per request, each holding the user's tokenId, fires the
 * first list query and wires the list's listeners. showSuccessData then replaces dataList and
 * rebuilds the adapter on each result. Reorders from dragging or from the swap icon go through
 * linePaiXu, and the reorder, delete and error callbacks query the list again, so the server's
 * order is what ends up on screen. Starting a route, opening a route's details and adding a route
 * all open LuXianMXActivity with cid, num and xlname extras.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.BaiFangLuXianFragmentBean;
import com.weldetra.www.master.mvp.contract.fragment.BaiFangLuXianFragmentContract;
import com.weldetra.www.master.mvp.presenter.fragment.BaiFangLuXianFragmentPresenter;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity;
import com.weldetra.www.master.mvp.ui.adapter.BaiFangLuXianFragmentAdapter;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 拜访路线
 */

public class BaiFangLuXianFragment extends BaseNetFragment<BaiFangLuXianFragmentPresenter> implements BaiFangLuXianFragmentContract.View {

    /**
     * Bound by the generated view binding; rows can be dragged and swiped to reveal a right-hand
     * menu built by mSwipeMenuCreator.
     */
    @BindView(R.id.mendian_listview)
    SwipeRecyclerView swipeRecyclerView;


    @BindView(R.id.bt_add_luxian)
    Button btAdd;
    @BindView(R.id.wsj)
    TextView wsj;


    private BaiFangLuXianFragmentAdapter myAdapter;
    /**
     * Rows from the latest list result, shared by the adapter, the drag listener, both menus and
     * linePaiXu; it is null until the first result, and every position from a click is read
     * against it.
     */
    List<BaiFangLuXianFragmentBean> dataList;
    /**
     * Last target index seen during a drag; when the row is released it is compared with
     * selectedPosition to decide whether to send a reorder.
     */
    private int toPosition;
    private int fromPosition;
    /**
     * A value of -1 means no drag is in progress; the first state change of a gesture sets it to
     * the starting row, and it is reset to -1 when the row goes idle.
     */
    private int selectedPosition = -1; //被选中的position
    /**
     * True when any row in the latest result has visitingSign 1; row taps then open that row's
     * details instead of offering to start a route.
     */
    private boolean hasBaiFangLuxiam = false;//当前是否已经开始拜访了路线
    /*
    * 调整路线的map
    * */
    HashMap<String, String> paiXuMap;
    /*
     * 查询路线列表的map
     * */
    HashMap<String, String> searchMap;
    /*
     * 删除路线的map
     * */
    HashMap<String, String> deletMap;
    /*
    * 开始拜访路线的map
    * */
    HashMap<String, String> beginMap;
    /*
     * 删除路线的position
     * */
    public int delePositon;
    /*
     * 要拜访的路线的id
     * */
    private String cid;
    /*
     * 要开始拜访的路线在列表中的position
     * */
    private int beginVisitLin;
    /**
     * Read once in initLazyData; a value of 1 also shows the add button, enables dragging and adds
     * the delete item to the swipe menu.
     */
    private int isupline;//1有新增线路权限

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.qiandao_f1_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null until initLazyData has run, so a resume before then sends no query; each
        // later resume loads the list again.
        if (searchMap != null && mPresenter != null) {
            mPresenter.getLineList(searchMap);
        }
    }

    @Override
    protected void initInject() {
        // mPresenter is set here through the injector's injectMembers, before initLazyData uses
        // it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // isupline is cached here, while getAdjustLine is read from the user again at each check.
        isupline = myApplication.getUser(mActivity).getIsupline();
        searchMap = new HashMap<>();
        deletMap = new HashMap<>();
        paiXuMap = new HashMap<>();
        beginMap = new HashMap<>();

        // Every request carries the tokenId; the maps are kept for the fragment's life, so later
        // put calls overwrite keys such as jsons, lineid and lineId in place.
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        paiXuMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        deletMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        beginMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());

        // The reply arrives in showSuccessData or, on failure, in showErrorData.
        mPresenter.getLineList(searchMap);//查询拜访路线列表

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The divider is 0.5 dp, converted to pixels, in the divide color.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.divide), -1, Density.dip2px(mActivity, 0.5f));

        swipeRecyclerView.addItemDecoration(itemDecoration);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
        // Dragging is allowed with either the adjust-line permission or the add-line permission,
        // the same rule the swap icon checks.
        if (myApplication.getUser(mActivity).getAdjustLine()==1||isupline==1) {
            swipeRecyclerView.setLongPressDragEnabled(true);
        } else {
            swipeRecyclerView.setLongPressDragEnabled(false);
        }
        if (isupline == 1) {
            btAdd.setVisibility(View.VISIBLE);
        } else {
            btAdd.setVisibility(View.GONE);
        }
        // 设置监听器。
        swipeRecyclerView.setOnItemMoveListener(mItemMoveListener);
        // The empty-state view starts out visible and is hidden by showSuccessData once a
        // non-empty list arrives.
        wsj.setVisibility(View.VISIBLE);
        swipeRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                // Only the first state change of a gesture records the starting row, and
                // toPosition is seeded with it so a drag that ends where it began sends nothing.
                // Example: dragging row 2 up to row 0 gives selectedPosition 2 and toPosition 0
                // from onItemMove, so on release 2 != 0 and linePaiXu runs; dragging 2 to 1 and
                // back to 2 sends nothing.
                if (selectedPosition == -1) {
                    selectedPosition = viewHolder.getLayoutPosition();
                    toPosition = selectedPosition;
                }


                switch (actionState) {
                    case ItemTouchHelper.ACTION_STATE_DRAG:
                        break;
                    case ItemTouchHelper.ACTION_STATE_SWIPE:
                        break;
                    case ItemTouchHelper.ACTION_STATE_IDLE:
                        // The drag and swipe states do nothing here; the reorder is sent once,
                        // when the row is released.
                        if (selectedPosition != toPosition) {
                            linePaiXu();//调整路线排序
                        }
                        selectedPosition = -1;
                        break;
                }
            }
        });


    }

    @Override
    public void showSuccessData(List<BaiFangLuXianFragmentBean> dataList) {
        // Each result replaces dataList and the flag is worked out again from scratch, so a route
        // that is no longer being visited clears it.
        this.dataList = dataList;
        hasBaiFangLuxiam = false;
        if (dataList != null && dataList.size() > 0) {
            wsj.setVisibility(View.GONE);

            //查询当前是否已经在拜访了某条路线
            for (int i = 0; i < this.dataList.size(); i++) {
                // The loop stops at the first row with visitingSign 1.
                int visitingSign = this.dataList.get(i).getVisitingSign();
                if (visitingSign == 1) {
                    hasBaiFangLuxiam = true;
                    break;
                }
            }

            // A new adapter is built on every non-empty result and shares dataList, so swaps made
            // by the drag listener and the swap icon act on the adapter's own rows.
            myAdapter = new BaiFangLuXianFragmentAdapter(R.layout.fragment_xianlu, this.dataList);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row opens its details only while some route is being visited;
                    // otherwise it asks whether to start this route.
                    if (view.getId() == R.id.ll_item) {
                        if (hasBaiFangLuxiam) {
                            String cid = BaiFangLuXianFragment.this.dataList.get(position).getCid();
                            Intent intent = new Intent(mActivity, LuXianMXActivity.class);
                            intent.putExtra("cid", cid);
                            intent.putExtra("visitingSign", BaiFangLuXianFragment.this.dataList.get(position).getVisitingSign());
                            intent.putExtra("num", BaiFangLuXianFragment.this.dataList.get(position).getNum());
                            intent.putExtra("xlname", BaiFangLuXianFragment.this.dataList.get(position).getLinename());
                            BaiFangLuXianFragment.this.startActivity(intent);
                        } else {
                            showSelectLuxianDialog(position);
                        }

                    } else if (view.getId() == R.id.iv_luxian_tiaozheng) {
                        // Both permissions must be missing for the swap to be refused; either one
                        // is enough.
                        if (isupline != 1&&myApplication.getUser(mActivity).getAdjustLine()!=1) {
                            ToastUtil.showToast("您没有权限调整线路");
                        } else {
                            // With a single row the swap would change nothing, so no request is
                            // sent. Example: rows A, B, C become C, B, A, and linePaiXu sends that
                            // order with C marked isuse.
                            if (BaiFangLuXianFragment.this.dataList.size() >1){
                                //将最后一条路线与第一条交换
                                Collections.swap(BaiFangLuXianFragment.this.dataList, BaiFangLuXianFragment.this.dataList.size()-1, 0);
                                // The request is built from dataList before the redraw; its
                                // success callback then loads the list again.
                                linePaiXu();
                                myAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            });

            swipeRecyclerView.setAdapter(myAdapter);

        } else {
            // A null or empty result keeps any existing adapter but hands it the new data, so old
            // rows are not left on screen.
            wsj.setVisibility(View.VISIBLE);
            if (myAdapter != null) {
                myAdapter.setNewData(this.dataList);
            }

        }
    }

    //调整线路排序
    void linePaiXu() {
        // Rebuilds the whole order from dataList as it now stands: num is the row's 0-based index
        // and only the first row gets isuse true. Example: three rows give num 0, 1, 2 with isuse
        // true, false, false. The list is sent as a JSON array under the jsons key.
        List<xianlu_bean> list = new ArrayList<>();
        for (int i = 0; i < this.dataList.size(); i++) {
            xianlu_bean xianlu_bean = new xianlu_bean();
            if (i == 0) {
                xianlu_bean.setIsuse(true);
            } else {
                xianlu_bean.setIsuse(false);
            }
            xianlu_bean.setLinename(dataList.get(i).getLinename());
            xianlu_bean.setLine(dataList.get(i).getLine());
            xianlu_bean.setCid(this.dataList.get(i).getCid());
            xianlu_bean.setLinename_order(this.dataList.get(i).getLinename_order());
            xianlu_bean.setNum(i);
            list.add(xianlu_bean);
        }
        Gson gson = new Gson();
        String s = gson.toJson(list);
        paiXuMap.put("jsons", s);
        mPresenter.linePaiXu(paiXuMap);
    }


    private void showSelectLuxianDialog(int positon) {


        PromptDialog promptDialog = new PromptDialog(getActivity());

        PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {

            @Override
            public void onClick(PromptButton button) {
                // beginVisitLin is kept so showSuccessBeginVisitLine can read the same row when
                // the reply arrives; lineId carries the route's cid.
                beginVisitLin = positon;
                beginMap.put("lineId", BaiFangLuXianFragment.this.dataList.get(positon).getCid());
                mPresenter.beginVisitLine(beginMap);

            }
        });
        // cancel holds the action that starts the route, while confim closes the dialog with no
        // action.
        PromptButton confim = new PromptButton("取消", new PromptButtonListener() {

            @Override
            public void onClick(PromptButton button) {

            }
        });


        cancel.setTextColor(Color.parseColor("#fb7550"));
        confim.setTextColor(Color.parseColor("#fb7550"));
        // 设置点击延迟
        cancel.setDelyClick(true);
        // confim is passed first and cancel second.
        promptDialog.showWarnAlert("是否确定拜访此路线？", confim, cancel);

    }


    @Override
    public void showSuccessLinePaiXu(String s) {
        // The list is loaded again so the screen shows the order the server saved.
        ToastUtil.showToast("修改成功");
        mPresenter.getLineList(searchMap);
    }

    @Override
    public void showSuccessDeletLine(String s) {
        ToastUtil.showToast("删除成功");
        // The row is removed at once using delePositon from the confirmed dialog, and the full
        // list is requested as well.
        dataList.remove(delePositon);
        mPresenter.getLineList(searchMap);
        myAdapter.notifyItemRemoved(delePositon);
    }

    @Override
    public void showSuccessBeginVisitLine(String s) {
        ToastUtil.showToast("确定成功");

        // Reads the row saved in beginVisitLin; visitingSign is sent as 1 because the route has
        // just been started.
        cid = dataList.get(beginVisitLin).getCid();
        Intent intent = new Intent(mActivity, LuXianMXActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("visitingSign", 1);
        intent.putExtra("num", dataList.get(beginVisitLin).getNum());
        intent.putExtra("xlname", dataList.get(beginVisitLin).getLinename());
        startActivity(intent);
    }


    @Override
    public void showErrorData(String s) {
        // Any failure, from whichever request, loads the list again with searchMap.
        mPresenter.getLineList(searchMap);
    }


    @Override
    protected void onInvisible() {
    }

    /**
     * 长按拖拽和滑动删除监听。
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖拽交换位置时被调用。
            // 第一个参数是要交换为之的Item，第二个是目标位置的Item。

            fromPosition = srcHolder.getAdapterPosition();
            toPosition = targetHolder.getAdapterPosition();
            // 交换数据，并更新adapter。
            Collections.swap(dataList, fromPosition, toPosition);
            myAdapter.notifyItemMoved(fromPosition, toPosition);
            // 返回true，表示数据交换成功，ItemView可以交换位置。
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item在侧滑删除时被调用。
            // 从数据源移除该Item对应的数据，并刷新Adapter。
            int position = srcHolder.getAdapterPosition();
            dataList.remove(position);
            myAdapter.notifyItemRemoved(position);
        }
    };

    /**
     * 菜单创建器。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Built for each row; the first item reads 编辑 for users with isupline 1 and 查看
            // otherwise.
            SwipeMenuItem bianJiItem = new SwipeMenuItem(mActivity);
            if (isupline == 1) {
                bianJiItem.setText("编辑");
            } else {
                bianJiItem.setText("查看");
            }
            bianJiItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            bianJiItem.setTextColor(getResources().getColor(R.color.white));
            bianJiItem.setWidth(Density.dip2px(mActivity, 60));
            bianJiItem.setBackgroundColor(getResources().getColor(R.color.grey));
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
            deleteItem.setText("删除")
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(Density.dip2px(mActivity, 60))
                    .setBackgroundColor(getResources().getColor(R.color.app_navigationbgcolor));
            // Without isupline 1 the menu has only the first item, so menu position 1, the delete
            // item, cannot be reached.
            if (isupline == 1) {
                rightMenu.addMenuItem(bianJiItem);
                rightMenu.addMenuItem(deleteItem);
            } else {
                rightMenu.addMenuItem(bianJiItem);
            }

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            // The menu closes before any dialog or screen opens.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Position 1 is the delete item and position 0 is the edit or view item.
            if (menuPosition == 1) {
                PromptDialog promptDialog = new PromptDialog(getActivity());

                PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {
                        // delePositon is kept for showSuccessDeletLine; this request sends the
                        // route's cid under the lower-case key lineid.
                        delePositon = position;
                        deletMap.put("lineid", dataList.get(position).getCid());
                        mPresenter.deletLine(deletMap);

                    }
                });
                PromptButton confim = new PromptButton("取消", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {

                    }
                });


                cancel.setTextColor(Color.parseColor("#fb7550"));
                confim.setTextColor(Color.parseColor("#fb7550"));
                // 设置点击延迟
                cancel.setDelyClick(true);
                promptDialog.showWarnAlert("确定删除当前线路？", confim, cancel);

            } else if (menuPosition == 0) {
                // Opens details with the row's own visitingSign, whereas showSuccessBeginVisitLine
                // always sends 1.
                Intent intent = new Intent(mActivity, LuXianMXActivity.class);
                intent.putExtra("cid", dataList.get(position).getCid());
                intent.putExtra("visitingSign", dataList.get(position).getVisitingSign());
                intent.putExtra("num", dataList.get(position).getNum());
                intent.putExtra("xlname", dataList.get(position).getLinename());
                startActivity(intent);

            }
        }
    };

    @OnClick(R.id.bt_add_luxian)
    public void onViewClicked() {
        // A blank or whitespace-only name closes the dialog and opens nothing.
        final EditText et = new EditText(mActivity);
        new AlertDialog.Builder(mActivity).setTitle("请输入路线名称")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件

                        if (et.getText().toString().trim().equals(""))
                            return;
                        Intent intent = new Intent(mActivity, LuXianMXActivity.class);
                        // A new route gets a fresh 32-character hex id, which is the random UUID
                        // with its four dashes removed; the xinzeng extra marks it as new.
                        intent.putExtra("cid", UUID.randomUUID().toString().replace("-", ""));
                        intent.putExtra("xinzeng", "xinzeng");

                        // num is one more than the current row count: a null list gives 1 and
                        // three rows give 4.
                        if (dataList == null) {
                            intent.putExtra("num", 1);
                        } else {
                            intent.putExtra("num", dataList.size() + 1);

                        }
                        intent.putExtra("xlname", et.getText().toString().trim());
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
    }
}

/*
 * Runs the visit screen for the customer that myUtil.checkRegister returns: a header with the name
 * and two amounts, sale and return warehouse pickers, an action popup, a dialog for ordering
 * actions, sign-out and a prepaid-type picker. initEventAndData fills the full action list and
 * picks default warehouses, and onClick routes each bound view to a helper or to mPresenter.
 * Presenter results come back through showSuccessSingOut and showSuccessData. The "myOrderList"
 * preference is shared state: the settings dialog writes it and both the popup and the dialog read
 * it, falling back to allList when it is empty.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.mvp.contract.activity.NewVisitContract;
import com.weldetra.www.master.mvp.presenter.activity.NewVisitPresenter;
import com.weldetra.www.master.mvp.ui.adapter.NewVisitActionAdapter;
import com.weldetra.www.master.mvp.ui.view.channelmanager.ChannelAdapter;
import com.weldetra.www.master.mvp.ui.view.channelmanager.ItemDragHelperCallback;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新拜访动作
 */
public class NewVisitActivity extends BaseActivity<NewVisitPresenter> implements NewVisitContract.View {

    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.id_name)
    TextView idName;
    @BindView(R.id.qiantui)
    TextView qiantui;
    @BindView(R.id.tv_qiankuan)
    TextView tvQiankuan;
    @BindView(R.id.tv_yushou)
    TextView tvYushou;
    @BindView(R.id.xiaoshoucangku)
    TextView xiaoshou_cangku;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.tuihuocangku)
    TextView tuihuo_cangku;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.cus_name)
    TextView cusName;
    @BindView(R.id.yushoukuan)
    TextView yushoukuan;
    @BindView(R.id.next)
    TextView next;
    private PopupWindow mPopupWindow;

    private Dialog bottomDialog;
    private CustomerDetail bean;
    String key;
    private List<String> allList = new ArrayList<>();
    private List<String> showList = new ArrayList<>();
    private List<String> otherList = new ArrayList<>();
    private boolean isCar_xiaoshou = false;//是否有车销仓库
    AlertDialog dia;
    private AlertDialog dia2;
    private String storage_id_tuihuo;//退货仓库id
    private String storage_id_xiaoshou;//销售仓库id
    private String storage_id_xiaoshou_type;
    private String storage_name_xiaoshou;
    private String storage_name_tuihuo;
    private boolean isXiaoshoudan = false;//是否是小车销售单

    @Override
    public void initEventAndData() {
        // bean is read here and used later by the prepaid-type click (getScid) and by
        // showSuccessData, which updates it and stores it again under "Register_in".
        bean = myUtil.checkRegister(this);
        key = SharedPreferencesUtil.getInstance(NewVisitActivity.this).read("Register_key");
        // Clearing first keeps the eight fixed actions from being added twice if this method runs
        // again. allList is the full set from which the settings dialog works out the unselected
        // items.
        allList.clear();
        allList.add("开单");
        allList.add("陈列生动化");
        allList.add("竞品");
        allList.add("费用单");
        allList.add("硬件管理");
        allList.add("收款单");
        allList.add("订货会销售");
        allList.add("存、取货单");

        idName.setText(bean.getCname()==null?"":bean.getCname());
        tvQiankuan.setText("¥"+ myUtil.rounds(bean.getReceivables()));
        tvYushou.setText("¥"+myUtil.rounds(bean.getAdv_received()));

        // When the type-4 query returns rows, its first row becomes the default for both the sale
        // and the return warehouse. When it returns none, both labels ask for a choice and the ids
        // stay null.
        List<Stroage2PDA> stroage2PDA_car = dbhelpUtil.getStroage2PDA(this,4);
        if(stroage2PDA_car.size()==0){//没有小车
            isCar_xiaoshou = false;
            xiaoshou_cangku.setText("选择销售仓库");
            tuihuo_cangku.setText("选择退货仓库");
        }else {
            isCar_xiaoshou = true;
            storage_id_xiaoshou = stroage2PDA_car.get(0).getCid();//销售默认销售车ID
            // This copy of the id is the reference that selectStro_xiaoshou compares each pick
            // against to set isXiaoshoudan. With no type-4 rows it stays null, so the picker never
            // changes the flag.
            storage_id_xiaoshou_type = stroage2PDA_car.get(0).getCid();//销售默认销售车ID
            storage_id_tuihuo = stroage2PDA_car.get(0).getCid();//销售默认销售车ID
            isXiaoshoudan = true;
            storage_name_xiaoshou = stroage2PDA_car.get(0).getCname();//销售默认名字车
            storage_name_tuihuo = stroage2PDA_car.get(0).getCname();//销售默认名字车
            xiaoshou_cangku.setText(storage_name_xiaoshou);
            tuihuo_cangku.setText(storage_name_tuihuo);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_visit;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the press is never tracked and the default
        // handling does not close the screen. The code shown leaves only through finish after a
        // successful sign-out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择事型
     */
    private void showSelectToAction() {
        // A non-empty saved order wins; otherwise all eight actions are shown in their default
        // order.
        String listStr = com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getStringData("myOrderList", "");
        List<String> myActionList = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            myActionList.addAll(GsonUtil.GsonToList(listStr, String.class));
        } else {
            myActionList.addAll(allList);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_action, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Up to six items the popup wraps its content; with seven or more its height is fixed at
        // 250 dp, so the list scrolls instead of growing.
        if (myActionList.size() > 6) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(Density.dip2px(NewVisitActivity.this, 250));
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Giving the popup a background is what lets it close on an outside touch on older
        // platform versions. The dismiss listener restores the window alpha to 1 whatever way the
        // popup closes.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                chageWindown(1f);
            }
        });
        mPopupWindow.showAsDropDown(ivSelect, -100, 0);
        // The window is dimmed only after the popup is shown; chageWindown(1f) in the dismiss
        // listener undoes it.
        chageWindown(0.3f);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewVisitActivity.this);
        recyclerView.addItemDecoration(new DividerItemDecoration(NewVisitActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        NewVisitActionAdapter adapter = new NewVisitActionAdapter(R.layout.popu_list_item_action, myActionList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click only shows the action's name; it starts nothing else.
                ToastUtil.showToast(myActionList.get(position));
            }
        });
    }

    /**
     * 设置操作项，排序
     */
    private void showSettingDialog() {
        // Both lists are cleared so that reopening the dialog rebuilds them from the saved order
        // rather than from the state of the last session.
        otherList.clear();
        showList.clear();
        /*根据配置信息动态数据*/
        otherList.addAll(allList);
        String listStr = com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getStringData("myOrderList", "");
        if (!TextUtils.isEmpty(listStr)) {
            List<String> myActionSaveList = GsonUtil.GsonToList(listStr, String.class);
            showList.addAll(myActionSaveList);
        } else {
            showList.addAll(allList);
        }
        // otherList ends up holding the actions of allList that are not in showList. For example,
        // if five actions are saved, the other three land here.
        otherList.removeAll(showList);

        bottomDialog = new Dialog(NewVisitActivity.this, R.style.CenterBottom);
        View view = LayoutInflater.from(NewVisitActivity.this).inflate(R.layout.dialog_setting, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showList is handed to ChannelAdapter by reference, so Save serializes whatever
                // order and content that list holds at the moment of the click. Cancel writes
                // nothing.
                com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.saveStringData("myOrderList", GsonUtil.GsonString(showList));
                //保存数据后，关闭dialog
                bottomDialog.dismiss();
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(NewVisitActivity.this, 4);
        recyclerView.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // The ItemTouchHelper is attached to the RecyclerView before being passed in, so the
        // adapter can start drags through it.
        final ChannelAdapter adapter = new ChannelAdapter(NewVisitActivity.this, helper, showList, otherList, null);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a 4-column grid, view types 1 and 3 take one cell each, so four fit in a
                // row. Every other type returns 4 and fills a whole row by itself.
                int viewType = adapter.getItemViewType(position);
                // 条目类型 1 和 3 占一格，其余占满一行
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        bottomDialog.setContentView(view);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 70% of the screen height in pixels; for example, a 1920 px screen gives
        // (int)(1920 × 0.7) = 1344 px.
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        window.setAttributes(lp);
        bottomDialog.show();
    }

    /**
     * 改变背景透明度
     */
    private void chageWindown(float bgAlpha) {
        // The activity window's own alpha is changed, so the whole screen behind the popup fades
        // (0.3 while the popup is open, 1 after it closes). FLAG_DIM_BEHIND is added on every
        // call, including the restoring one.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Both maps are fields and are reused across clicks; each put overwrites the previous value
     * for the same key.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    HashMap<String, String> checkOutMap = new HashMap<>();

    @OnClick({R.id.iv_select, R.id.setting, R.id.qiantui, R.id.tuihuocangku, R.id.xiaoshoucangku, R.id.yushoukuan,R.id.bt_ok,R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                showSelectToAction();
                break;
            case R.id.setting:
                showSettingDialog();
                break;
            case R.id.qiantui://签退
                // Sign-out sends the user's token and the stored "Register_key" as sid. A success
                // returns through showSuccessSingOut.
                checkOutMap.put("tokenId", (myApplication.getUser(NewVisitActivity.this)).getTokenId());
                checkOutMap.put("sid", key);
                mPresenter.singOut(checkOutMap);
                break;
            case R.id.tuihuocangku://选择退货仓库
                selectStro_tuihuo();
                break;
            case R.id.xiaoshoucangku://选择销售仓库
                selectStro_xiaoshou();
                break;
            case R.id.yushoukuan://预收款
                // The request is keyed by the customer's getScid value; the result arrives in
                // showSuccessData.
                searchMap.put("tokenId", (myApplication.getUser(NewVisitActivity.this)).getTokenId());
                searchMap.put("csid", bean.getScid());
                mPresenter.getYSKtype(searchMap);
                break;
            default:
                break;
        }
    }


    /**
     * 选择销售仓库
     */
    public void selectStro_xiaoshou() {
        // The offered list is built in this order: type-4 rows only when a default existed at
        // start, type-1 rows only when the user's power list contains the QuanXian.销售订单 value, and
        // type-3 rows always.
        List<Stroage2PDA> li = new ArrayList<>();
        if (isCar_xiaoshou)
            li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 4));

        if (myApplication.getUser(NewVisitActivity.this).getPowerList().contains(QuanXian.销售订单.value)) {
            li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 1));
        }
        li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 3));

        List<String> temp = new ArrayList<>();
        for (Stroage2PDA item : li) {
            temp.add(item.getCname());
        }
        dia2 = myUtil.getdialog_my(W, H, dia2, NewVisitActivity.this, "请选择销售仓库", temp, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pick is matched back by name, not by index, so the first storage whose name
                // equals the chosen text wins when names repeat. Rows with a null name are shown
                // but can never be matched.
                for (Stroage2PDA item : li) {
                    if (item.getCname() == null) {
                        continue;
                    } else if (item.getCname().equals(parent.getItemAtPosition(position))) {
                        storage_id_xiaoshou = item.getCid();
                        // The flag is set true only when the chosen id equals the default type-4
                        // id. If either id is empty, the previous value of the flag is kept.
                        if (!TextUtils.isEmpty(storage_id_xiaoshou) && !TextUtils.isEmpty(storage_id_xiaoshou_type)) {
                            if (storage_id_xiaoshou.equals(storage_id_xiaoshou_type)) {//选择的仓库是小车
                                isXiaoshoudan = true;
                            } else {
                                isXiaoshoudan = false;
                            }
                        }
                        storage_name_xiaoshou = item.getCname();
                        if (xiaoshou_cangku != null)
                            xiaoshou_cangku.setText(storage_name_xiaoshou);
                        break;
                    }
                }
                // The dialog closes even when no storage matched, leaving the earlier choice in
                // place.
                dia2.dismiss();
            }
        }, null);
    }

    /**
     * 选择退货仓库
     */
    public void selectStro_tuihuo() {
        List<Stroage2PDA> li = new ArrayList<>();
        // Type-2 rows are always offered; type-3 rows only when getTHCK returns true; type-4 rows
        // only when a default existed at start.
        li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 2));//所有在册退货仓库都可选
        if (myApplication.getTHCK(NewVisitActivity.this)) {
            li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 3));
        }

        if (isCar_xiaoshou) {
            li.addAll(dbhelpUtil.getStroage2PDA(NewVisitActivity.this, 4));
        }

        List<String> temp = new ArrayList<>();
        for (Stroage2PDA item : li) {
            temp.add(item.getCname());
        }
        dia2 = myUtil.getdialog_my(W, H, dia2, NewVisitActivity.this, "请选择退货仓库", temp, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Matching works as in the sale picker: the first row with an equal, non-null name
                // sets both the id and the label.
                for (Stroage2PDA item : li) {
                    if (item.getCname() == null) {
                        continue;
                    } else if (item.getCname().equals(parent.getItemAtPosition(position))) {
                        storage_id_tuihuo = item.getCid();
                        storage_name_tuihuo = item.getCname();
                        if (tuihuo_cangku != null)
                            tuihuo_cangku.setText(storage_name_tuihuo);
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A picker still showing when the activity is destroyed is dismissed here, so its window
        // is not left attached to a finished activity.
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2.cancel();
            dia2 = null;
        }
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<ysk_bean> listYSK) {
        List<String> temp = new ArrayList<>();
        // A picker appears only when more than one entry comes back. Null, empty or single-entry
        // results just set the label to "普通".
        if (listYSK != null && listYSK.size() > 1) {
            // The full list is stored as JSON under "mdxs_ysk" before the picker opens.
            SharedPreferencesUtil.getInstance(NewVisitActivity.this).write("mdxs_ysk", new Gson().toJson(listYSK));
            for (ysk_bean item : listYSK) {
                // Each label has the form "brand(amount)", built in list order, so a dialog
                // position maps straight to the same index in listYSK.
                temp.add(item.getBrand_name() + "(" + item.getAdv_received() + ")");
                // An entry with a null or empty brand id gives its amount to
                // bean.setAdv_received_pt, and bean is then written back under "Register_in".
                if (item.getBrand_id() == null || item.getBrand_id().equals("")) {
                    bean.setAdv_received_pt(item.getAdv_received());
                    SharedPreferencesUtil.getInstance(NewVisitActivity.this).write("Register_in", new Gson().toJson(bean));
                }
            }
            dia = myUtil.getdialog_my(W, H, dia, NewVisitActivity.this, "预收款类型", temp, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    parent.getItemAtPosition(position);
                    // Position 0 stores an empty "mdxs_brand_ysk". Any other position stores
                    // "brandId,amount,brandName" of the chosen entry.
                    if (position == 0) {
                        SharedPreferencesUtil.getInstance(NewVisitActivity.this).write("mdxs_brand_ysk", "");
                    } else {
                        SharedPreferencesUtil.getInstance(NewVisitActivity.this).write("mdxs_brand_ysk", listYSK.get(position).getBrand_id() + "," + listYSK.get(position).getAdv_received() + "," + listYSK.get(position).getBrand_name());
                    }
                    // The label shows the chosen entry's brand name; the dialog reference is then
                    // cleared so that the next call builds a fresh dialog.
                    yushoukuan.setText(listYSK.get(position).getBrand_name());
                    if (dia != null) {
                        dia.dismiss();
                        dia.cancel();
                        dia = null;
                    }
                }
            }, new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
        } else {
            yushoukuan.setText("普通");
        }
    }

    @Override
    public void showSuccessSingOut(String bean) {
        ToastUtil.showToast("签退成功");
        // After a successful sign-out, the register entries, myUtil's data, the temporary sale and
        // return lists and the "danju_jl" table are all cleared before the screen closes.
        SharedPreferencesUtil.getInstance(NewVisitActivity.this).remove("Register_in","Register_key");
        myUtil.clear_Data(NewVisitActivity.this);

        /*清除其他业务信息数据 销售单临时列表数据 退货单临时列表数据*/
        SharedPreferencesUtil.getInstance(NewVisitActivity.this).remove("xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean", "xs_ls");//删除临时数据
        dbhelpUtil.DellDataBytableName(NewVisitActivity.this, "danju_jl");//清空开单记录缓存数据
        com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getBooleanData("is_luxian_goin",false);
        // The Handler is created on the thread running this callback. After 200 ms it posts an
        // EvenBusBean(true, 1f) to subscribers and then finishes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EvenBusBean(true,1f));
                finish();
            }
        }, 200);
    }
}

/*
 * Runs a screen with four order tabs. Before any tab exists, the activity either restores storage
 * choices saved in preferences or shows a dialog. In that dialog the user picks a
 * storage_id_xiaoshou entry, a storage_id_tuihuo entry and, optionally, a yushoukuan type fetched
 * over HTTP. Only after the choice is confirmed or restored does initEventAndData build the
 * fragments, pass them the chosen ids and names, and attach them to the pager and tabs. The
 * selection fields are shared state: the dialog callbacks write them, and fragment construction
 * reads them. The back key is intercepted to ask for confirmation before leaving.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDhuanhuoFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaoshouFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaotuiFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDzongheFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ZHKDActivity extends AppCompatActivity {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Pages in pager order. Index i here pairs with mTitles[i] in getPageTitle, so both lists must
     * keep the same order and length.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    private String mTitles[] = new String[]{"销售", "退货", "换货", "综合"};
    private Dialog dialog;
    private TextView xiaoshou_cangku;
    private String storage_name_xiaoshou;
    private String storage_id_xiaoshou;
    private TextView tuihuo_cangku;
    private String storage_id_tuihuo;
    /**
     * Cid of the first type-4 storage entry, set only when such entries exist. selectStro_xiaoshou
     * compares the chosen sales storage against it to decide isXiaoshoudan.
     */
    private String storage_id_xiaoshou_type;
    private String storage_name_tuihuo;
    private boolean isXiaoshoudan = false;
    private boolean isCar_xiaoshou = false;
    AlertDialog dia;
    private AlertDialog dia2;
    ProgressDialog pro;
    Handler my_hand;
    private TextView yushoukuan;
    String brand_id = "";
    CustomerDetail bean;
    /**
     * Screen width and height in pixels, read once in onCreate and passed to every
     * myUtil.getdialog_my call to size the picker dialogs.
     */
    private int W;
    private int H;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhkd);
        ButterKnife.bind(this);
        tvBaseTitle.setText("综合开单");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        bean = myUtil.checkRegister(this);
        // Created on the UI thread in onCreate, so results posted by MyHttpClient run here on the
        // main thread, where touching views and dialogs is allowed.
        my_hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, whatever its what code, so the yushoukuan progress
                // dialog closes on error replies as well as on success.
                myUtil.cancelPro(pro);
                // 202 is the success code passed last to Net_Wrong_Type_Bean in the yushoukuan
                // click handler. Other codes only close the progress dialog.
                if (msg.what == 202) {
                    List<ysk_bean> listYSK = myUtil.Http_Return_Check(ZHKDActivity.this, msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                    }, false);
                    List<String> list = new ArrayList<>();
                    // A picker is offered only for two or more entries. With null, zero or one
                    // entry, the label falls back to the default text and nothing is stored.
                    if (listYSK != null && listYSK.size() > 1) {
                        SharedPreferencesUtil.getInstance(ZHKDActivity.this).write("mdxs_ysk", new Gson().toJson(listYSK));
                        for (ysk_bean ysk : listYSK) {
                            // Each row reads as name plus amount in brackets. For example, brand
                            // "X" with adv_received 100 shows as "X(100)".
                            list.add(ysk.getBrand_name() + "(" + ysk.getAdv_received() + ")");
                            // An entry with no brand id carries the amount that is copied into the
                            // registered customer bean. The bean is saved again under
                            // "Register_in" so the new value persists.
                            if (ysk.getBrand_id() == null || ysk.getBrand_id().equals("")) {
                                bean.setAdv_received_pt(ysk.getAdv_received());
                                SharedPreferencesUtil.getInstance(ZHKDActivity.this).write("Register_in", new Gson().toJson(bean));
                            }
                        }
                        //已经有了数据显示数据就可以了
                        dia = myUtil.getdialog_my(W, H, dia, ZHKDActivity.this, "预收款类型", list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //这里的position是从0开始的
                                Object item = parent.getItemAtPosition(position);
                                // Row 0 clears the brand choice by writing an empty string. Any
                                // other row stores "brand_id,adv_received,brand_name". For
                                // example, row 2 with id "7", amount 50 and name "X" stores
                                // "7,50,X".
                                if (position == 0) {
                                    SharedPreferencesUtil.getInstance(ZHKDActivity.this).write("mdxs_brand_ysk", "");
                                } else {
                                    SharedPreferencesUtil.getInstance(ZHKDActivity.this).write("mdxs_brand_ysk", listYSK.get(position).getBrand_id() + "," + listYSK.get(position).getAdv_received() + "," + listYSK.get(position).getBrand_name());
                                }
                                yushoukuan.setText(listYSK.get(position).getBrand_name());
                                // The picker closes after a choice and the reference is dropped,
                                // so the next 202 reply builds a fresh dialog.
                                if (dia != null) {
                                    dia.dismiss();
                                    dia.cancel();
                                    dia = null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } else {
                        yushoukuan.setText("普通");
                    }
                }
            }
        };
        getoldData();
    }

    /**
     * @describe 第一个对话框选择销售仓库和退货仓库
     */
    private void showCheck_cangku_Dialog() {
        // Clears any brand yushoukuan choice left from an earlier session, so the default label
        // shown below matches the stored state.
        SharedPreferencesUtil.getInstance(this).write("mdxs_brand_ysk", "");
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.activity_zhkd_show_cangku, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // The dialog must be closed through its buttons or the back key, and each path either
        // confirms or finishes the activity. Without this, touching outside would leave a screen
        // with no tabs.
        dialog.setCanceledOnTouchOutside(false);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(25, 0, 25, 0);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //如果返回按键
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        xiaoshou_cangku = inflate.findViewById(R.id.xiaoshoucangku);
        tuihuo_cangku = inflate.findViewById(R.id.tuihuocangku);
        yushoukuan = inflate.findViewById(R.id.yushoukuan);
        yushoukuan.setText("普通");
        Button qx = inflate.findViewById(R.id.qx);
        Button qd = inflate.findViewById(R.id.qd);
        //查询本地的车销仓库
        List<Stroage2PDA> stroage2PDA = dbhelpUtil.getStroage2PDA(this, 4);
        if (stroage2PDA.size() == 0) {
            isCar_xiaoshou = false;//不是车销
            xiaoshou_cangku.setText("选择销售仓库");
            tuihuo_cangku.setText("选择退货仓库");
        } else {
            isCar_xiaoshou = true;//车销类型：true
            storage_id_xiaoshou = stroage2PDA.get(0).getCid();
            storage_id_xiaoshou_type = stroage2PDA.get(0).getCid();
            storage_id_tuihuo = stroage2PDA.get(0).getCid();
            isXiaoshoudan = true;
            storage_name_xiaoshou = stroage2PDA.get(0).getCname();
            storage_name_tuihuo = stroage2PDA.get(0).getCname();
            xiaoshou_cangku.setText(storage_name_xiaoshou);
            tuihuo_cangku.setText(storage_name_tuihuo);
        }
        yushoukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is keyed by the user token and the registered customer's scid. The
                // reply arrives in my_hand with what 202 on success.
                pro = myUtil.ProgressBar(pro, ZHKDActivity.this, "预收款加载中……");
                Map<String, String> par = new HashMap<>();
                par.put("tokenId", myApplication.getUser(ZHKDActivity.this).getTokenId());
                par.put("csid", bean.getScid());
                MyHttpClient.Post_To_Url(ZHKDActivity.this, par, my_hand, Constansss.mdxs_ysk, new Net_Wrong_Type_Bean(401, 402, 403, 202));
            }
        });
        xiaoshou_cangku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStro_xiaoshou();
            }
        });
        tuihuo_cangku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStro_tuihuo();
            }
        });
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//检查是否已选择仓库
                // Both ids must be non-empty, whether prefilled or picked, before the tabs are
                // built. Otherwise a toast is shown and the dialog stays open.
                if (!TextUtils.isEmpty(storage_id_tuihuo) && !TextUtils.isEmpty(storage_id_xiaoshou)) {
                    dialog.dismiss();
                    initEventAndData();
                } else {
                    ToastUtil.showToast("请选择仓库");
                }
            }
        });
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width minus the 25px decor padding on each side, with height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //让对话框居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();//显示对话框
    }

    /**
     * Builds all four fragments from the current storage fields. It must run only after both ids
     * are set, which is done either by the confirm button or by getoldData.
     */
    private void initEventAndData() {
        ZHKDxiaoshouFragment fr1 = new ZHKDxiaoshouFragment(storage_id_xiaoshou);
        ZHKDxiaotuiFragment fr2 = new ZHKDxiaotuiFragment();
        ZHKDhuanhuoFragment fr3 = new ZHKDhuanhuoFragment(storage_id_xiaoshou);
        ZHKDzongheFragment fr4 = new ZHKDzongheFragment(storage_id_xiaoshou, storage_name_xiaoshou, storage_id_tuihuo, storage_name_tuihuo, isXiaoshoudan);
        mFragmentList.add(fr1);
        mFragmentList.add(fr2);
        mFragmentList.add(fr3);
        mFragmentList.add(fr4);
        // With four pages, a limit of 4 keeps every fragment alive while swiping between tabs
        // instead of destroying and recreating them.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        //tabs绑定viewpager
        idTlTabs.setupWithViewPager(viewpager);
        // A restored session opens on the last page, fr4, which is the fragment given all of the
        // storage ids, names and isXiaoshoudan.
        if(isOld){
            viewpager.setCurrentItem(3);
        }
    }

    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            // The right title view is bound to this handler but does nothing when clicked.
            case R.id.tv_base_right:
                break;
        }
    }


    //选择销售仓库
    public void selectStro_xiaoshou() {
        //从手机中取数据
        List<Stroage2PDA> li = new ArrayList<>();
        // Candidate order is type 4 (only in isCar_xiaoshou mode), then type 1 (only for users
        // whose power list holds QuanXian.销售订单), then type 3. Rows are shown in this order.
        if (isCar_xiaoshou) {
            li.addAll(dbhelpUtil.getStroage2PDA(this, 4));
        }
        List<String> powerList = myApplication.getUser(this).getPowerList();
        if(powerList.contains(QuanXian.销售订单.value)){
            li.addAll(dbhelpUtil.getStroage2PDA(this, 1));
        }
        li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
        List<String> list = new ArrayList<>();
        for (Stroage2PDA ware : li) {
            list.add(ware.getCname());
        }
        dia2 = myUtil.getdialog_my(W, H, dia2, this, "请选择销售仓库", list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is matched back by name, not by index, and the loop stops at the first
                // match, so two entries with the same name always resolve to the first one's cid.
                for (Stroage2PDA ware : li) {
                    if (ware.getCname() != null && ware.getCname().equals(parent.getItemAtPosition(position))) {
                        storage_id_xiaoshou = ware.getCid();
                        // isXiaoshoudan follows whether the pick is the prefilled type-4 entry.
                        // With storage_id_xiaoshou_type "A", picking "A" sets it true and picking
                        // "B" sets it false. If the type id is empty, the flag is left unchanged.
                        if (!TextUtils.isEmpty(storage_id_xiaoshou) && !TextUtils.isEmpty(storage_id_xiaoshou_type)) {
                            if (storage_id_xiaoshou.equals(storage_id_xiaoshou_type)) {
                                isXiaoshoudan = true;
                            } else {
                                isXiaoshoudan = false;
                            }
                        }
                        storage_name_xiaoshou = ware.getCname();
                        // The label is null-checked because it exists only after
                        // showCheck_cangku_Dialog has inflated its layout.
                        if (xiaoshou_cangku != null) {
                            xiaoshou_cangku.setText(storage_name_xiaoshou);
                        }
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    //选择退货仓库
    public void selectStro_tuihuo() {
        //从手机中取数据
        List<Stroage2PDA> li = new ArrayList<>();
        // Candidates are type 2 always, type 3 only when myApplication.getTHCK allows it, and type
        // 4 only in isCar_xiaoshou mode.
        li.addAll(dbhelpUtil.getStroage2PDA(this, 2));
        if (myApplication.getTHCK(this)) {
            li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
        }
        if (isCar_xiaoshou) {
            li.addAll(dbhelpUtil.getStroage2PDA(this, 4));
        }
        List<String> list = new ArrayList<>();
        for (Stroage2PDA ware : li) {
            list.add(ware.getCname());
        }
        dia2 = myUtil.getdialog_my(W, H, dia2, this, "请选择退货仓库", list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same name-based matching as the sales picker. With duplicate names, the first
                // entry's cid is used.
                for (Stroage2PDA ware : li) {
                    if (ware.getCname() != null && ware.getCname().equals(parent.getItemAtPosition(position))) {
                        storage_id_tuihuo = ware.getCid();
                        storage_name_tuihuo = ware.getCname();
                        if (tuihuo_cangku != null) {
                            tuihuo_cangku.setText(storage_name_tuihuo);
                        }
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
        // Closes the storage picker if it is still open when the activity goes away, so its window
        // is not left attached to a destroyed activity.
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2.cancel();
            dia2 = null;
        }
    }

    /**
     * Read by initEventAndData to pick the start page. It is set in getoldData before
     * initEventAndData can run.
     */
    private boolean isOld = false;

    private void getoldData() {
        // This local variable shadows the field of the same name, which is why the assignments
        // below go through ZHKDActivity.this.isOld.
        String isOld = SharedPreferencesUtil.getInstance(this).read("isOld");
        // Only the exact string "true" restores a session. A null, empty or any other value resets
        // both flags and shows the storage dialog.
        if (TextUtils.isEmpty(isOld) || !isOld.equals("true")) {
            isXiaoshoudan = false;
            isCar_xiaoshou = false;
            ZHKDActivity.this.isOld = false;
            showCheck_cangku_Dialog();
        } else {
            SharedPreferencesUtil.getInstance(this).read("isXiaoshoudan");
            // In a restored session both flags are forced true, and the four storage values come
            // straight from preferences without going through the confirm check.
            isXiaoshoudan = true;
            isCar_xiaoshou = true;
            storage_id_xiaoshou = SharedPreferencesUtil.getInstance(this).read("storage_id_xiaoshou");
            storage_name_xiaoshou = SharedPreferencesUtil.getInstance(this).read("storage_name_xiaoshou");
            storage_id_tuihuo = SharedPreferencesUtil.getInstance(this).read("storage_id_tuihuo");
            storage_name_tuihuo = SharedPreferencesUtil.getInstance(this).read("storage_name_tuihuo");
            ZHKDActivity.this.isOld = true;
            initEventAndData();
        }
    }

    private PromptDialog promptDialog;

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed by returning true, so the activity closes only through the
        // dialog's confirm button or other finish paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (promptDialog == null) {
                promptDialog = new PromptDialog(this);
            }
            // 弹框的按钮
            PromptButton negativeButton = new PromptButton("确定", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    finish();
                }
            });
            PromptButton positiveButton = new PromptButton("取消", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                }
            });
            negativeButton.setTextColor(Color.parseColor("#fb7550"));
            positiveButton.setTextColor(Color.parseColor("#fb7550"));
            negativeButton.setDelyClick(true);
            // The warning is shown only when the prompt dialog's onBackPressed returns true.
            if (promptDialog.onBackPressed()) {
                // 弹出警告弹框
                promptDialog.showWarnAlert("离开后拆分数据可能会丢失！", positiveButton, negativeButton);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

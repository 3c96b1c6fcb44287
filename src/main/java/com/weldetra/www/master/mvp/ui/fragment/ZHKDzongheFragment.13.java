package com.weldetra.www.master.mvp.ui.fragment;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.ll_xiaoshou)
    LinearLayout llXiaoshou;
    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.ll_huanhuo)
    LinearLayout llHuanhuo;
    List<checksgoods> zuhe_xiaoshou_list = null;
    List<checksgoods> zuhe_huanhuo_list = null;
    List<checks_tui_goods> zuhe_tuihuo_list = null;

    /**
     * Merges sale lines that share goods, unit, iscl flag and batch, then stores the result. An
     * empty or null list clears the saved "checklist_ding" entry instead.
     */
    private void save_xiaoshou() {
        ArrayList<SaleGoods2PDA> list = getlist_xiasohou();
        if (list != null && list.size() > 0) {
            ArrayList<SaleGoods2PDA> list_chai = new ArrayList<>();
            //合并分类
            for (int i = list.size() - 1; i > 0; --i) {
                SaleGoods2PDA temp = list.get(i);
                // A null batch counts as "", so null and empty batches merge with each other.
                String k1 = temp.getGpid() + "_" + temp.getGpuid() + "_" + temp.getIscl() + "_" + (temp.getBatch() == null ? "" : temp.getBatch());
                //分数据
                if (temp.isFen()) {
                    list_chai.add(temp);
                }
                for (int i1 = 0; i1 < i; ++i1) {
                    SaleGoods2PDA temp2 = list.get(i1);
                    String k2 = temp2.getGpid() + "_" + temp2.getGpuid() + "_" + temp2.getIscl() + "_" + (temp2.getBatch() == null ? "" : temp2.getBatch());
                    if (k1.equals(k2)) {
                        //1,合并
                        temp2.setAmount(temp.getAmount().intValue() + temp2.getAmount().intValue());
                        //2,删掉
                        list.remove(i);
                        break;
                    }
                }
            }
            // Removes the stale split snapshot when this pass produced no split entries.
            if (list_chai.size() <= 0) {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_ding_chai");
            } else {
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_ding_chai", new Gson().toJson(list_chai));
            }
            SharedPreferencesUtil.getInstance(mActivity).write("checklist_ding", new Gson().toJson(list));
        } else {
            SharedPreferencesUtil.getInstance(mActivity).remove("checklist_ding");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("zhkd_devlog", "onPause: ");
        // Runs before onDestroy, so the "isOld" value written there replaces the "false" written
        // here.
        SharedPreferencesUtil.getInstance(mActivity).write("xiaoshou_shuaxin", "ok");
        SharedPreferencesUtil.getInstance(mActivity).write("tuihuo_shuaxin", "ok");
        SharedPreferencesUtil.getInstance(mActivity).write("huanhuo_shuaxin", "ok");
        SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zuhe_tuihuo_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_tuihuo_old", new Gson().toJson(zuhe_tuihuo_list));
        }
        if (zuhe_huanhuo_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_huanhuo_old", new Gson().toJson(zuhe_huanhuo_list));
        }
        if (zuhe_xiaoshou_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_xiaoshou_old", new Gson().toJson(zuhe_xiaoshou_list));
        }
        if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else {
            SharedPreferencesUtil.getInstance(mActivity).remove(
                    "zuhe_tuihuo_old",
                    "zuhe_huanhuo_old",
                    "zuhe_xiaoshou_old",
                    "checklist_ding",
                    "checklist_ding_chai",
                    "checklist_tui_chai",
                    "checklist_huan",
                    "checklist_tui",
                    "xiaoshou_shuaxin",
                    "tuihuo_shuaxin",
                    "huanhuo_shuaxin");
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
        }
        // The receiver is unregistered only if it was created, because unregistering one that was
        // never registered throws.
        if (blue_bro != null) {
            mActivity.unregisterReceiver(blue_bro);
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("zhkd_devlog", "onResume: ");
        String isOld = SharedPreferencesUtil.getInstance(mActivity).read("isOld");
        // Restores only after onDestroy has flagged saved data. An ordinary pause and resume
        // leaves the lists and views as they are.
        if (!TextUtils.isEmpty(isOld) && isOld.equals("true")) {
            String xiaoshou_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_xiaoshou_old");
            // If nothing is stored, the list already in memory is kept and redrawn.
            if (!TextUtils.isEmpty(xiaoshou_old) && xiaoshou_old.length() > 0) {
                zuhe_xiaoshou_list = GsonUtil.GsonToList02(xiaoshou_old, checksgoods.class);
            }
            // Clears the container first so that redrawing on each resume does not duplicate rows.
            if (checkGoodsDing != null) {
                checkGoodsDing.removeAllViews();
            }
            if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
                addSelectView_ding(zuhe_xiaoshou_list);
                llXiaoshou.setVisibility(View.VISIBLE);
            } else {
                llXiaoshou.setVisibility(View.GONE);
            }
            String tuihuo_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_tuihuo_old");
            if (!TextUtils.isEmpty(tuihuo_old) && tuihuo_old.length() > 0) {
                zuhe_tuihuo_list = GsonUtil.GsonToList02(tuihuo_old, checks_tui_goods.class);
            }
            if (checkGoodsTui != null) {
                checkGoodsTui.removeAllViews();
            }
            if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
                llTuihuo.setVisibility(View.VISIBLE);
                addSelectView_tui(zuhe_tuihuo_list);
            } else {
                llTuihuo.setVisibility(View.GONE);
            }
            String huanhuo_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_huanhuo_old");
            if (!TextUtils.isEmpty(huanhuo_old) && huanhuo_old.length() > 0) {
                zuhe_huanhuo_list = GsonUtil.GsonToList02(huanhuo_old, checksgoods.class);
            }
            if (checkGoodsHuanhuo != null) {
                checkGoodsHuanhuo.removeAllViews();
            }
            if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
                addSelectView_huanhuo(zuhe_huanhuo_list);
                llHuanhuo.setVisibility(View.VISIBLE);
            } else {
                llHuanhuo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorData(String msg) {

    }


    /**
     * Builds one sale row for mess. A null mess adds nothing and leaves the totals unchanged.
     */
    private void addSelectView_ding_(checksgoods mess, final int finalI) {
        LayoutInflater ll = LayoutInflater.from(mActivity);
        if (mess == null) {
            return;
        }
        View view = ll.inflate(R.layout.xiaoshou_select_goods_item, null);
        ((TextView) view.findViewById(R.id.goods_name)).setText(mess.tjbean.getGoods_name() + "");
        ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(mess.tjbean.getBatch()) ? "无批次" : mess.tjbean.getBatch());
        ((TextView) view.findViewById(R.id.sl)).setText(mess.tjbean.getAmount() == null ? "" : mess.tjbean.getAmount() + mess.tjbean.getUnit_name());
        TextView dj = (TextView) view.findViewById(R.id.dj);
        TextView tot = (TextView) view.findViewById(R.id.tots);
        GoodsUnits2PDA unit2 = null;
        // With no price set, the price is looked up through the unit whose cid equals gpuid. If no
        // unit matches, the price and total stay blank.
        if (mess.tjbean.getPrice() == null) {
            for (GoodsUnits2PDA unit : mess.xz_goods.getUnits()) {
                if (unit.getCid().equals(mess.tjbean.getGpuid())) {
                    unit2 = unit;
                    break;
                }
            }
            if (unit2 != null) {
                ArrayList<Object> list_price = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit2, mess.tjbean.getGpid(), mess.tjbean.getIscl());
                if (list_price.size() > 0) {
                    Map<String, String> pricemap = (Map<String, String>) list_price.get(0);
                    for (String text : pricemap.keySet()) {
                        // Promotion and clearance prices give stype 0, special price gives 1, and
                        // any other key gives 2.
                        int type = 2;
                        if ("促销价格".equals(text) || "处理价格".equals(text)) {
                            type = 0;
                        } else if ("特殊价格".equals(text)) {
                            type = 1;
                        }
                        // Every key in the map overwrites the price and stype, so the last key
                        // iterated decides them.
                        mess.tjbean.setStype(type + "");
                        mess.tjbean.setPrice(Double.parseDouble(pricemap.get(text)));
                        dj.setText(myUtil.rounds(mess.tjbean.getPrice()) + "元/" + mess.tjbean.getUnit_name());
                        // The total is price times the whole amount, for example 2.5 x 4 = 10.
                        tot.setText(myUtil.rounds(mess.tjbean.getPrice() * mess.tjbean.getAmount().intValue()) + "");
                    }
                }
            }
        } else {
            dj.setText(myUtil.rounds(mess.tjbean.getPrice()) + "元/" + mess.tjbean.getUnit_name());
            tot.setText(myUtil.rounds(mess.tjbean.getPrice() * mess.tjbean.getAmount().intValue()) + "");
        }
        // The tag carries the bean so the delete handler can read it from the view.
        view.setTag(mess);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        //点完确定之后就移除视图
                        checksgoods checksgoods = (checksgoods) v.getTag();
                        // The total is recomputed from the remaining rows. The whole section is
                        // hidden once it reaches 0.
                        checkGoodsDing.removeView(v);
                        double xiaoshou = gettot_xiaoshou();
                        if (xiaoshou == 0) {
                            llXiaoshou.setVisibility(View.GONE);
                        }
                        tvNumXiaoshou.setText(xiaoshou + "");
                        refreshMoney();
                    }
                });
                PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                ok.setTextColor(Color.parseColor("#fb7550"));
                cancel.setTextColor(Color.parseColor("#fb7550"));
                ok.setDelyClick(true);
                promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                showpop_xiaoshou(v2, finalI);
            }
        });
        // Data position finalI maps to child finalI + 1. The container must already hold at least
        // finalI + 1 children, or addView throws.
        checkGoodsDing.addView(view, finalI + 1);
        double xiaoshou = gettot_xiaoshou();
        tvNumXiaoshou.setText(xiaoshou + "");
        refreshMoney();
    }


    /**
     * Fills the device picker during Bluetooth discovery and reacts when the scan ends.
     */
    private class myreceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Keyed by address, so a device reported again updates its name instead of adding
                // a second row.
                map.put(device.getAddress(), device.getName());
                ArrayList<Object> list = new ArrayList<>();
                for (String address : map.keySet()) {
                    // This local map shadows the field, so the field is reached through
                    // ZHKDzongheFragment.this.
                    Map<String, String> map = new HashMap<>();
                    // A device with no name is shown with "".
                    map.put(address, TextUtils.isEmpty(ZHKDzongheFragment.this.map.get(address)) ? "" : ZHKDzongheFragment.this.map.get(address));
                    list.add(map);
                }
                if (adapter != null) {
                    adapter.change(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (te != null) {
                    te.setText("点击重新扫描");
                }
                // Closes the picker only when the whole scan found no device.
                if (map.size() == 0) {
                    if (dlg != null) {
                        Toast.makeText(mActivity, "没有扫描到蓝牙设备", Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                        dlg.cancel();
                    }
                }
            }
        }
    }

    TextView te;
    AlertDialog dlg;
    select_dialog_adapter adapter;
    /**
     * Bluetooth device address mapped to its reported name.
     */
    HashMap<String, String> map;
    myreceiver blue_bro;
    private CustomerDetail cus_bean;
}

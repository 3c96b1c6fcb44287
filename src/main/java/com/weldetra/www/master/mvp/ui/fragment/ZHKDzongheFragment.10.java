package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.CommitZHKCBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Combined sale, return and exchange order screen. It checks prices, builds the submit map and
 * connects the Bluetooth printer.
 */
public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {

    select_dialog_adapter adapter;
    myreceiver blue_bro;
    AlertDialog dlg;

    BluetoothAdapter mAdapter;
    HashMap<String, String> map;
    ListView listv;

    private String formid_xs;
    private String formid_xst;
    TextView te;
    private int W;
    private int H;
    private AlertDialog dia2;

    HashMap<String, String> commitMap = new HashMap<>();
    private Sales2PDA Fbean;
    String storage_id_xiaoshou;
    String storage_id_tuihuo;
    private boolean isXiaoshoudan;

    /**
     * Each child's tag is a checksgoods whose tjbean holds both the exchange sale side and the
     * return side.
     */
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;

    /**
     * 判断是否有商品是赠品
     *
     * @return
     */
    public boolean checkZp(DialogInterface.OnClickListener listener) {
        List<SaleGoods2PDA> list = getlist_xiasohou();
        // Only prices equal to exactly 0.0 count as gifts; rows with a null price are skipped, not
        // counted.
        final int count = (int) list.stream()
                .filter(item -> item.getPrice() != null)
                .filter(item -> item.getPrice().doubleValue() == 0.0)
                .count();
        // true means the caller may go on now. false means a confirm dialog is showing and the
        // work continues only through listener if the user taps 确定.
        if (count == 0) {
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("有" + count + "种商品是赠品，是否确定？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return false;
    }

    /**
     * 判断换货商品是否都已设置价格
     *
     * @return
     */
    public boolean checkEmp_huan() {
        // Returns false at the first exchange row whose sale amount is above zero without a sale
        // price, or whose return amount is above zero without a return price. Rows with a null tag
        // or tjbean are skipped.
        if (checkGoodsHuanhuo.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsHuanhuo.getChildCount(); i++) {
            checksgoods pho = (checksgoods) checkGoodsHuanhuo.getChildAt(i).getTag();
            if (pho != null && pho.tjbean != null && pho.tjbean.getAmount() != null && (pho.tjbean.getAmount().intValue() > 0)) {
                if (pho.tjbean.getPrice() == null) {
                    Toast.makeText(mActivity, "商品：" + pho.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            if (pho != null && pho.tjbean != null && pho.tjbean.getAmount_tui() != null && (pho.tjbean.getAmount_tui().intValue() > 0)) {
                if (pho.tjbean.getPrice_tui() == null) {
                    Toast.makeText(mActivity, "商品：" + pho.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * commitMap is a field, so keys from an earlier submit stay until overwritten. tokenId and cid
     * are taken when the dialog opens; every other key is filled when b2 is tapped.
     */
    private void send() {

        commitMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        commitMap.put("cid", Fbean.getCid());
        if (gettot() >= 0) {
            dia2 = myUtil.getdialog_me(W, H, dia2, mActivity, Fbean, 1);
        } else {
            dia2 = myUtil.getdialog_me(W, H, dia2, mActivity, Fbean, 2);
        }

        EditText tex = dia2.getWindow().findViewById(R.id.edt1);
        Button b2 = dia2.getWindow().findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty remark leaves whatever mark Fbean already holds.
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                }
                List<CommitZHKCBean> list = new ArrayList<>();
                List<SaleGoods2PDA> buylist = getlist_xiasohou();
                if (buylist != null && buylist.size() > 0) {
                    for (int i = 0; i < buylist.size(); i++) {
                        SaleGoods2PDA pon = buylist.get(i);
                        // Rows without zhxs_id carry full goods data; rows with one send only
                        // amount and zhxs_id (returns add returnType). Details are added in order:
                        // sales, then returns, then exchanges.
                        if (TextUtils.isEmpty(pon.getZhxs_id())) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setBatch(pon.getBatch());
                            bean.setGpid(pon.getGpid());
                            bean.setGpuid(pon.getGpuid());
                            bean.setIscl(pon.getIscl());
                            bean.setPrice(pon.getPrice());
                            bean.setSaletype(pon.getStype());
                            bean.setProduction(pon.getSdate());
                            bean.setDetailType(1);
                            list.add(bean);
                        } else {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setZhxs_id(pon.getZhxs_id());
                            bean.setDetailType(1);
                            list.add(bean);
                        }
                    }
                }

                List<SaleGoods2PDA> listtui = getlist_tui();
                if (listtui != null && listtui.size() > 0) {
                    for (int i = 0; i < listtui.size(); i++) {
                        SaleGoods2PDA pon = listtui.get(i);
                        if (TextUtils.isEmpty(pon.getZhxs_id())) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setReturnType(pon.getReturnType());
                            bean.setBatch(pon.getBatch());
                            bean.setGpid(pon.getGpid());
                            bean.setGpuid(pon.getGpuid());
                            bean.setIscl(pon.getIscl());
                            bean.setPrice(pon.getPrice());
                            bean.setSaletype(pon.getStype());
                            bean.setProduction(pon.getSdate());
                            bean.setDetailType(2);
                            list.add(bean);
                        } else {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setZhxs_id(pon.getZhxs_id());
                            bean.setReturnType(pon.getReturnType());
                            bean.setDetailType(2);
                            list.add(bean);
                        }
                    }
                }
                // One exchange row can yield two details: a sale detail (type 1) when amount is
                // above zero and a return detail (type 2) when amount_tui is above zero, both with
                // saletype "5". Null or zero amounts add nothing, unlike the sale and return
                // lists, which add every row.
                List<SaleGoods2PDA> lista = getlist_huanhuo();
                if (lista != null && lista.size() > 0) {
                    for (int i = 0; i < lista.size(); i++) {
                        SaleGoods2PDA pon = lista.get(i);
                        if (!(pon.getAmount() == null || pon.getAmount().intValue() <= 0)) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            if (TextUtils.isEmpty(pon.getZhxs_id())) {
                                bean.setAmount(pon.getAmount());
                                bean.setBatch(pon.getBatch());
                                bean.setGpid(pon.getGpid());
                                bean.setGpuid(pon.getGpuid());
                                bean.setIscl(pon.getIscl());
                                bean.setPrice(pon.getPrice());
                                bean.setSaletype("5");
                                bean.setProduction(pon.getSdate());
                                bean.setDetailType(1);
                                list.add(bean);
                            } else {
                                bean.setAmount(pon.getAmount());
                                bean.setZhxs_id(pon.getZhxs_id());
                                bean.setDetailType(1);
                                list.add(bean);
                            }
                        }
                        if (!(pon.getAmount_tui() == null || pon.getAmount_tui().intValue() <= 0)) {
                            if (TextUtils.isEmpty(pon.getZhxs_id())) {
                                CommitZHKCBean bean = new CommitZHKCBean();
                                bean.setAmount(pon.getAmount_tui());
                                bean.setBatch(pon.getBatch_tui());
                                bean.setGpid(pon.getGpid());
                                bean.setGpuid(pon.getGpuid_tui());
                                bean.setIscl(pon.getIscl());
                                bean.setReturnType(pon.getReturnType());
                                bean.setPrice(pon.getPrice_tui());
                                bean.setSaletype("5");
                                bean.setProduction(pon.getSdate_tui());
                                bean.setDetailType(2);
                                list.add(bean);
                            } else {
                                CommitZHKCBean bean = new CommitZHKCBean();
                                bean.setAmount(pon.getAmount_tui());
                                bean.setZhxs_id(pon.getZhxs_id());
                                bean.setReturnType(pon.getReturnType());
                                bean.setDetailType(2);
                                list.add(bean);
                            }
                        }
                    }
                }

                // A sales-order screen sends orderType "2", any other sends "1".
                if (isXiaoshoudan) {
                    commitMap.put("orderType", "2");
                } else {
                    commitMap.put("orderType", "1");
                }

                commitMap.put("formid_xs", formid_xs);
                commitMap.put("formid_xst", formid_xst);
                commitMap.put("csid", Fbean.getScid());
                // Goods leave from the sale store and come back into the return store.
                commitMap.put("outStorageId", storage_id_xiaoshou);
                commitMap.put("inStorageId", storage_id_tuihuo);
                commitMap.put("bank_id", Fbean.getBank_id());
                commitMap.put("brand_id", Fbean.getBrand_id() == null ? "" : Fbean.getBrand_id());
                commitMap.put("finalcsid", Fbean.getFinalcsid() == null ? "" : Fbean.getFinalcsid());
                commitMap.put("mark", Fbean.getMark() == null ? "" : Fbean.getMark());

                // A negative gettot() turns the order into a refund: each money field is sent with
                // a leading "-" and the details are the same either way. This branch must match
                // the one at open time, which picks dialog mode 2 instead of 1.
                if (gettot() >= 0) {

                    commitMap.put("money_total", "" + Fbean.getMoney_total());
                    commitMap.put("money_zhekou", "" + Fbean.getMoney_zhekou());
                    commitMap.put("money_shifu", "" + Fbean.getMoney_shifu());
                    commitMap.put("money_bankkou", "" + Fbean.getMoney_bankkou());
                    commitMap.put("money_yushoukouchu", "" + Fbean.getMoney_yushoukouchu());
                    commitMap.put("money_yingshou", "" + Fbean.getMoney_yingshou());
                    commitMap.put("detailJsonArray", new Gson().toJson(list));
                } else {
                    commitMap.put("money_total", "-" + Fbean.getMoney_total());//总金额
                    commitMap.put("money_zhekou", "-" + Fbean.getMoney_zhekou());//折扣额，没有则是空
                    commitMap.put("money_shifu", "-" + Fbean.getMoney_shifu());//实收
                    commitMap.put("money_bankkou", "-" + Fbean.getMoney_bankkou());//刷卡收，没有则是空
                    commitMap.put("money_yushoukouchu", "-" + Fbean.getMoney_yushoukouchu());//客户券类的收款
                    commitMap.put("money_yingshou", "-" + Fbean.getMoney_yingshou());//应收
                    commitMap.put("detailJsonArray", new Gson().toJson(list));
                }
                // The input dialog is closed before the request so the submit button cannot be
                // tapped again on the same dialog.
                if (dia2 != null) {
                    dia2.dismiss();
                }
                mPresenter.getZHKD(commitMap);

            }
        });

    }

    private void initdayinji() {
        // enable() is tried first without asking the user; only if it is refused is the system
        // request shown, with request code 32767.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mAdapter.isEnabled()) {
            if (!mAdapter.enable()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 32767);
            }
        }
        myApplication app = (myApplication) mActivity.getApplication();
        // The print service lives on the application and is shared. An existing one is kept and
        // only rebound to this fragment's handler, so its messages reach this screen.
        if (app.getBlueService() == null) {
            app.setBlueService(new BluetoothService(app, hand));
        } else {
            app.getBlueService().setHand(hand);
        }

        blue_bro = new myreceiver();
        map = new HashMap<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        mActivity.registerReceiver(blue_bro, filter);

    }

    public void show_blue_alert() {
        map.clear();
        myApplication app = (myApplication) mActivity.getApplication();
        if (app.getBlueService() != null) {
            // States 3, 2, 4 and 6 (connected, connecting, printing, reconnecting, per the toasts)
            // show a message and stop. Any other state, or no service yet, goes on to the picker.
            if (app.getBlueService().getState() == 3) {
                Toast.makeText(mActivity, "已连接", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == 2) {
                Toast.makeText(mActivity, "正在连接中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == 4) {
                Toast.makeText(mActivity, "正在打印中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == 6) {
                Toast.makeText(mActivity, "正在重新连载中……", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // If Bluetooth cannot be turned on at once, the picker is not shown; the user must open it
        // again after enabling.
        if (!mAdapter.isEnabled()) {
            if (!mAdapter.enable()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 32767);
                return;
            }
        }

        // The content view is set only after show(), because an AlertDialog builds its own layout
        // when first shown and would replace anything set on the window before that.
        dlg = new AlertDialog.Builder(mActivity).create();
        Window w = dlg.getWindow();
        dlg.show();

        w.setContentView(R.layout.select_dialog);
        // The dialog is 70% of W wide and as tall as its content.
        w.setLayout((int) (W * 0.7),
                WindowManager.LayoutParams.WRAP_CONTENT);
        te = w.findViewById(R.id.di_top_name);
        te.setTextColor(getResources().getColor(
                R.color.app_maintextcolor));
        RelativeLayout top = w.findViewById(R.id.di_top);
        top.setBackgroundResource(R.drawable.print_layout_top_slect);
        top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title restarts the scan; a running scan is cancelled first unless
                // the label already says one is in progress. map is replaced, so bonded entries
                // put there below are dropped.
                if (!te.getText().toString().equals("正在扫描附近蓝牙设备……")) {
                    if (mAdapter.isDiscovering()) {
                        mAdapter.cancelDiscovery();
                    }
                }
                map = new HashMap<>();
                mAdapter.startDiscovery();
                te.setText("正在扫描附近蓝牙设备……");

            }
        });
        te.setText("正在扫描附近蓝牙设备……");
        // A running discovery is cancelled before a new one is started.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        mAdapter.startDiscovery();

        listv = w.findViewById(R.id.di_listv);
        List<Map<String, String>> list = new ArrayList<>();

        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        // Each list entry is a one-key map of address to name. If reading bonded devices fails,
        // the list keeps what was added before the failure.
        try {
            for (BluetoothDevice bluetoothDevice : devices) {
                Map<String, String> xx = new HashMap<>();
                xx.put(bluetoothDevice.getAddress(), bluetoothDevice.getName());
                list.add(xx);
                map.put(bluetoothDevice.getAddress(), bluetoothDevice.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new select_dialog_adapter(mActivity, list);
        listv.setAdapter(adapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                TextView tv = arg1.findViewById(R.id.te1);
                // the device address is the last 17 characters of the item text
                if (tv.getText().length() >= 17) {
                    String ss = tv.getText().toString();
                    // A Bluetooth address such as "AA:BB:CC:DD:EE:FF" is 17 characters, so a
                    // 20-character row "P1 AA:BB:CC:DD:EE:FF" yields substring(3). Shorter rows
                    // are ignored.
                    String address = ss.substring(ss.length() - 17);
                    BluetoothDevice device = mAdapter.getRemoteDevice(address);
                    myApplication app = (myApplication) mActivity.getApplication();
                    // The shared service is closed before connecting, so at most one printer link
                    // is open; the chosen address is stored as "printerDeviceAddress".
                    app.getBlueService().closeconnect();
                    app.getBlueService().connect(device);
                    SharedPreferencesUtil.getInstance(mActivity).write("printerDeviceAddress", device.getAddress());
                    dlg.dismiss();
                }

            }
        });
        // Discovery keeps running after the dialog closes unless it is cancelled here, whether
        // closed by a pick or by the user.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }

            }
        });
    }

}

/*
 * Builds and submits one sales document for a checked-in customer. onActivityCreated stops without
 * a registered customer, creates Fbean with a fresh id, and restores any draft that onPause saved
 * under "xiaoshou_ls_bean". Goods enter checkGoods from the picker, a camera scan or barcode text
 * posted to hand, and each row view is tagged with a checksgoods; combination goods live in
 * zuheDataList and the RecyclerView. gettot sums both, and the paid, three deduction fields and
 * coupon field must add up to that total before printing or submitting. send posts Fbean as JSON;
 * hand then caches customer figures, updates local stock, logs a print record and refreshes last
 * prices before the activity finishes.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.xiaoshouding_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.presenter.net.RetrofitHelper;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.public_activity.PayActivity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.YouHuiJuan_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Screen for a single sales document. Its handler hand, the checkGoods rows and Fbean are the
 * shared state its methods read or write, and the print and printer-connection paths cast the host
 * to xiaoshou_activity.
 */
public class xiaoshoudan extends base_danju_fragment implements View.OnClickListener {
  private Button dayin, tj;
  private PullDoorView pullDoor;
  private LinearLayout checkGoods, dyline;
  private TextView ck_name, tot_money, skxs, jskh;
  private LinearLayout chouti;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private ProgressDialog pro;
  /**
   * jine1 is recalculated by the watchers as the total minus the other amounts, and submit reads
   * it as the paid amount. jine2, jine3 and jine4 are typed by the user, clamped by their watchers
   * against the total, and disabled once a submission is pending.
   */
  private EditText jine1, jine2, jine3, jine4;
  private NestedScrollView scroll;

  private ImageView open_Img;
  private AlertDialog dia;
  private Sales2PDA Fbean;// 这是上传的单据信息
  /**
   * Cloned from Fbean at the start of send, before Fbean's list is swapped for the commit list.
   * send then gives it the print list, so message 200 logs this copy, whose lines show each
   * combination as one 套 row.
   */
  private Sales2PDA Fbean_temp;// 用于打印的单据副本
  private AlertDialog dia2;
  /**
   * Customer returned by myUtil.checkRegister. Its scid, price code, credit limit, receivables and
   * advance balances drive pricing and the payment checks, and resetData writes its changed
   * balances back to preferences.
   */
  private CustomerDetail cus_bean;
  /**
   * W and H hold the display width and height in pixels. They are measured in onCreateView and
   * passed to every myUtil.getdialog call and to the help overlay.
   */
  private int W;
  private int H;
  /**
   * Guard flag read by hand, by the entry points that add goods and by the row listeners.
   * unlockSubmit clears it and re-enables the three amount fields in one step.
   */
  private boolean istj;
  private LinearLayout line_skxs;
  private Button ljdyj;
  private EditText yhjje;
  private Button youHuiJuan;
  //选中的优惠券集合
  private String coupon_ids;
  //选中的优惠券合计金额
  private double yhj_money;
  /**
   * Combination goods of the current document. gettot adds each entry's hejiNum, send expands each
   * entry into component lines, and onPause stores the list in the draft. It starts null and is
   * only created or extended by a draft restore or a picker result.
   */
  private List<ZuhexiaoshouBean> zuheDataList;
  private ZuhexiaoshouAdapter_ok myAdapter;
  //和这个门店绑定的专款
  private double brand_money = 0;
  //和这个门店绑定的专款
  private String brand_id = "";
  private String brand_name = "";

  // 结算主体的对应dialog
  List<String> jskhIds = new ArrayList<>();
  List<String> jskhNames = new ArrayList<>();
  // 结算主体的对应dialog end

  xiaoshouding_ls_bean maps;
  List<XiaoshouxingshiBean> xiaoshou_list;
  /**
   * Sign of the storage in use. It is set from the first storage in setview or from the draft, and
   * in the row dialog a value of 1 together with iscl 1 skips the low-price check.
   */
  int sign = 0;

  /**
   * Cached last sale prices read from the "Register_lastPrice" preference. notifyLastPrice
   * searches this list, and getLastPriceAll overwrites the preference after a submission.
   */
  private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;

  /**
   * Dispatches results by message code: 401 to 403 report request failures, 200 is the sale
   * response, 666 ends the screen, 126 carries barcode text and 333 carries the sale-form list.
   */
  private Handler hand = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // The three failure codes match the first three passed in Net_Wrong_Type_Bean by
        // initXiaoShouXingshi. Each closes the progress dialog and, through unlockSubmit, reopens
        // editing only if a submission was pending.
        case 401:
          myUtil.cancelPro(pro);
          Toast.makeText(getmyActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
          unlockSubmit();
          break;
        case 402:
          myUtil.cancelPro(pro);
          Toast.makeText(getmyActivity(), "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
          unlockSubmit();
          break;
        case 403:
          myUtil.cancelPro(pro);
          Toast.makeText(getmyActivity(), "服务器错误，请重试", Toast.LENGTH_SHORT).show();
          unlockSubmit();
          break;
        // Sale response. When myUtil.Http_Return_Check accepts it, the amounts are cached,
        // resetData updates the customer balances and stock, a print record is stored and
        // getLastPriceAll is started; that request's success and error callbacks both send message
        // 666.
        case 200:
          if (myUtil.Http_Return_Check(getmyActivity(), "" + msg.obj.toString(), true)) {
            //这里对客户数据进行缓存
            myUtil.writeData(getmyActivity(), "sx_tot", Fbean.getMoney_total());
            myUtil.writeData(getmyActivity(), "sx_ss", Fbean.getMoney_shifu() + Fbean.getMoney_bankkou());
            // Discount and debt are cached only when no separate settlement customer is set. This
            // is the same condition under which the debt and prepayment checks ran at submit.
            if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
              myUtil.writeData(getmyActivity(), "sx_yh", Fbean.getMoney_zhekou());
              myUtil.writeData(getmyActivity(), "sx_qk", Fbean.getMoney_yingshou());
            }
            myUtil.writeData(getmyActivity(), "sx_kcysk", Fbean.getMoney_yushoukouchu());
            resetData();
            // Fbean_temp is null if cloning failed in send. It is preferred because its list holds
            // the print lines, including combination sets, while Fbean's list was put back to the
            // plain rows after posting.
            if (Fbean_temp != null) {
              dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean_temp, "销售单", Fbean_temp.getMoney_total()));
            } else {
              dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean, "销售单", Fbean.getMoney_total()));
            }

            getLastPriceAll(cus_bean.getScid());
          } else {
            //上传失败的时候提交按钮可用
            myUtil.cancelPro(pro);
            // Server rejected the sale. The same unlock that unlockSubmit does is done inline, so
            // the user can correct the amounts and submit again.
            istj = false;

            jine2.setEnabled(true);
            jine3.setEnabled(true);
            jine4.setEnabled(true);
          }
          break;
        case 666:
          myUtil.cancelPro(pro);
          // maps is cleared before finish, so the onPause that finishing triggers returns early
          // and does not save the submitted goods again as a draft.
          maps = null;
          SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean", "xs_ls");
          getmyActivity().setResult(Activity.RESULT_OK);
          getmyActivity().finish();
          String sys032 = myApplication.getUser(getActivity()).getSysSet().get("sys032");
          if (sys032 == null) {
            sys032 = "";
          }
          // PayActivity opens only when the chosen account id is "2", part of the paid amount went
          // to money_bankkou, and setting sys032 is "1". A missing setting counts as empty and
          // never matches.
          if (Fbean.getBank_id().equalsIgnoreCase("2") && Fbean.getMoney_bankkou() > 0 && sys032.equals("1")) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("cid", Fbean.getCid());
            intent.putExtra("formid", Fbean.getFormid());
            intent.putExtra("csid", Fbean.getScid());
            intent.putExtra("money", Fbean.getMoney_bankkou());
            intent.putExtra("type", "XS");
            getActivity().startActivity(intent);
          }
          break;
        // Barcode text posted to the handler. After submission it is refused like the other add
        // paths; otherwise it follows the same myUtil.getNum and code_hand path as a camera scan.
        case 126:
          if (istj) {
            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                .show();
            return;
          }
          String s = "" + msg.obj.toString();
          code_hand(myUtil.getNum(s));
          break;
        // Sale-form list requested by initXiaoShouXingshi. It can be null if the check fails, and
        // the price dialog adds derived prices only when the list has entries.
        case 333:
          myUtil.cancelPro(pro);
          xiaoshou_list = myUtil.Http_Return_Check(getmyActivity(),
              "" + msg.obj, new TypeToken<List<XiaoshouxingshiBean>>() {
              }, true);
          break;
      }
    }

  };

  /**
   * Clears istj and re-enables the editable amount fields. It does nothing when no submission is
   * pending, so a failure while loading sale forms leaves the screen as it is.
   */
  private void unlockSubmit() {
    if (istj) {
      istj = false;
      jine2.setEnabled(true);
      jine3.setEnabled(true);
      jine4.setEnabled(true);
    }
  }

  /**
   * Runs before the view exists, so it only measures the screen, loads the price cache and reads
   * the brand string. setview needs getView and is called later, from onActivityCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    DisplayMetrics df = new DisplayMetrics();
    getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(df);
    W = df.widthPixels;
    H = df.heightPixels;
    String mdxs_brand_ysk = SharedPreferencesUtil.getInstance(getActivity())
        .read("mdxs_brand_ysk");
    initLastPriceAll();
    // The brand preference must hold at least three comma-separated parts with a number in the
    // second. For example, "B1,50.5,Name" gives brand_id B1, brand_money 50.5 and brand_name Name.
    // An empty or missing value keeps the defaults.
    if (mdxs_brand_ysk != null && !"".equals(mdxs_brand_ysk)) {
      brand_id = mdxs_brand_ysk.split(",")[0];
      brand_money = Double.parseDouble(mdxs_brand_ysk.split(",")[1]);
      brand_name = mdxs_brand_ysk.split(",")[2];
    }
    return inflater.inflate(R.layout.xiaoshoudan_layout, null);
  }


  /**
   * @description 初始化本地的末次开单价
   */
  private void initLastPriceAll() {
    // Loads the list that getLastPriceAll saved as JSON; notifyLastPrice checks for null and empty
    // before using it.
    goodsLastPricesBeans = GsonUtil.GsonToList02(SharedPreferencesUtil.getInstance(getmyActivity()).read("Register_lastPrice"), GoodsLastPricesBean.DataBean.class);
  }

  /**
   * @description 刷新末次开单价
   */
  private void notifyLastPrice(List<GoodsUnits2PDA> units, String gysId) {
    // Finds the cached price whose goods id, unit cid and customer id all match one of the given
    // units. If several entries match, the last one scanned wins; if none match, ilevel stays 0
    // and nothing is written.
    if (goodsLastPricesBeans != null && goodsLastPricesBeans.size() > 0) {
      double price = 0;
      int ilevel = 0;
      Integer ratio = 0;
      String scid = "";
      for (int i = 0; i < this.goodsLastPricesBeans.size(); i++) {
        GoodsLastPricesBean.DataBean goodsLastPricesBean = this.goodsLastPricesBeans.get(i);
        for (int j = 0; j < units.size(); j++) {
          GoodsUnits2PDA goodsUnits2PDA = units.get(j);
          if (goodsLastPricesBean.getGpid().equals(goodsUnits2PDA.getGpid()) && goodsLastPricesBean.getGpuid().equals(goodsUnits2PDA.getCid()) && goodsLastPricesBean.getScid().equals(gysId)) {
            price = goodsLastPricesBean.getPrice();
            ilevel = goodsUnits2PDA.getIlevel();
            ratio = goodsUnits2PDA.getRatio();
            scid = goodsLastPricesBean.getScid();
          }
        }
      }
      // Converts the matched price to every unit through ratio and writes each result with
      // dbhelpUtil.updata_lastSprice. Example: a match on the level-2 unit at 24 with ratio 12
      // writes 2 for level 1 and 24 for level 2, and a level-3 unit of ratio 144 gets 2 × 144 =
      // 288.
      for (GoodsUnits2PDA goodsUnits2PDA : units) {
        if (ilevel == 1) {
          if (goodsUnits2PDA.getIlevel() == 1) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price);
          } else if (goodsUnits2PDA.getIlevel() == 2) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price * goodsUnits2PDA.getRatio());
          } else if (goodsUnits2PDA.getIlevel() == 3) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price * goodsUnits2PDA.getRatio());
          }
        } else if (ilevel == 2) {
          if (goodsUnits2PDA.getIlevel() == 1) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price / ratio);
          } else if (goodsUnits2PDA.getIlevel() == 2) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price);
          } else if (goodsUnits2PDA.getIlevel() == 3) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price / ratio * goodsUnits2PDA.getRatio());
          }
        } else if (ilevel == 3) {
          if (goodsUnits2PDA.getIlevel() == 1) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price / ratio);
          } else if (goodsUnits2PDA.getIlevel() == 2) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price / ratio * goodsUnits2PDA.getRatio());
          } else if (goodsUnits2PDA.getIlevel() == 3) {
            dbhelpUtil.updata_lastSprice(getmyActivity(), goodsUnits2PDA.getGpid(), goodsUnits2PDA.getCid(), scid, price);
          }
        }
      }
    }
  }

  /**
   * Closes the row dialog and the picker dialog if either is still showing, so neither outlives
   * the fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (dia2 != null && dia2.isShowing()) {
      dia2.dismiss();
      dia2.cancel();
      dia2 = null;
    }
    if (dia1 != null && dia1.isShowing()) {
      dia1.dismiss();
      dia1.cancel();
      dia1 = null;

    }


  }

  /**
   * Order matters here. The customer must exist before anything reads cus_bean, Fbean must exist
   * before setview stores the storage id in it, and setview must bind checkGoods and the amount
   * fields before a draft is restored into them.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A null result means the user has not checked in. The activity closes and nothing else in
    // this fragment is set up.
    cus_bean = myUtil.checkRegister(getmyActivity());
    if (cus_bean == null) {
      Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
      getmyActivity().finish();
      return;
    }
    initXiaoShouXingshi();
    Fbean = new Sales2PDA();
    // A fresh UUID without dashes, 32 hex characters, identifies this document. The form number
    // comes from myUtil.getFid called with "XS".
    Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
    Fbean.setFormid(myUtil.getFid(getmyActivity(), "XS"));
    Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
    Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());
    setview();
    maps = getold();
    if (maps != null) {
      // 先删除界面上的东西
      checkGoods.removeAllViews();
      // A draft restore replaces the storage id and name chosen by setview only when the draft has
      // them, and rebuilds the rows and combination list. jine1 then gets the full total and the
      // other amounts are cleared, so saved payment entries are not carried over.
      zuheDataList = maps.getList_zuhe();
      sign = maps.getSign();
      if (!TextUtils.isEmpty(maps.getStorage_id())) {
        Fbean.setStorage_id(maps.getStorage_id());
      }
      if (!TextUtils.isEmpty(maps.getCname())) {
        ck_name.setText(maps.getCname());
      }
      addSelectView(maps.getList(), zuheDataList);
      double tot_m = gettot();
      tot_money.setText(tot_m + "元");
      Fbean.setMoney_total(tot_m);
      jine1.setText("" + tot_m);
      jine2.setText("");
      jine3.setText("");
      jine4.setText("");
    } else {
      // An empty draft object lets onPause save any goods added later.
      maps = new xiaoshouding_ls_bean();
    }
  }

  /**
   * 获取末次开单价
   */
  private void getLastPriceAll(String csid) {
    // tokenId and csid are the only parameters. onNext writes the preference and then sends 666,
    // and onError also sends 666, so a failed refresh still closes the screen.
    Map<String, String> params = new HashMap<>();
    params.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
    params.put("csid", csid);
    RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    compositeDisposable.add(retrofitHelper.getApis().getLastPriceAll(params)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribeWith(new ResourceSubscriber<Object>() {
          @Override
          public void onNext(Object o) {
            try {
              String s = GsonUtil.GsonString(o);
              GoodsLastPricesBean goodsLastPricesBean = GsonUtil.GsonToBean(s, GoodsLastPricesBean.class);
              SharedPreferencesUtil.getInstance(getmyActivity())
                  .write("Register_lastPrice", new Gson().toJson(goodsLastPricesBean.getData()));
              hand.sendEmptyMessage(666);
            } catch (Exception e) {
              hand.sendEmptyMessage(666);
              Log.e("sales_debug", "onNext: 获取末次开单价失败");
            }
          }

          @Override
          public void onError(Throwable t) {
            hand.sendEmptyMessage(666);
          }

          @Override
          public void onComplete() {
          }
        }));
  }

  /**
   * Shows a progress dialog and requests the sale forms. The codes passed route errors to 401 to
   * 403 and the result to 333, and each of those cases closes the dialog.
   */
  private void initXiaoShouXingshi() {
    pro = myUtil.ProgressBar(pro, getmyActivity(), "加载销售形式");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
    MyHttpClient.Post_To_Url(getmyActivity(), params, hand, Constansss.xiaoshouxingshi,
        new Net_Wrong_Type_Bean(401, 402, 403, 333));
  }

  @Override
  public void onPause() {
    super.onPause();
    // 将当前界面上的bean全部保存在本地
    // 1、获取界面上的数据-----展示的普通商品数据
    if (maps == null) {
      return;
    }
    // Row tags are saved as they are, not cloned, so the draft captures any unit, price, batch or
    // quantity changes made in the row dialog.
    ArrayList<checksgoods> list = getchecklist();
    //---有可能没有普通商品数据，只有组合商品数据

    //2、获取界面上的数据-----展示的组合商品数据
    if (zuheDataList != null && zuheDataList.size() > 0) {
      maps.setList_zuhe(zuheDataList);
    }
    // 对标识进行缓存
    maps.setSign(sign);
    // With neither plain rows nor combinations, the stored draft is deleted instead of written, so
    // an emptied document does not come back next time.
    if ((list == null || list.size() <= 0) && (zuheDataList == null || zuheDataList.size() <= 0)) {
      SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
      return;
    }
    maps.setList(list);
    // The brand id is stored so that getold can drop the draft when the screen is reopened under a
    // different brand.
    maps.setBrand_id(brand_id);
    SharedPreferencesUtil.getInstance(getmyActivity()).write("xiaoshou_ls_bean",
        new Gson().toJson(maps));

  }

  /**
   * Returns the stored draft only when it parses and its brand id equals the current one; a null
   * current id is treated as empty. A mismatch or a parse error deletes the stored draft, so a
   * draft saved with brand B1 is removed when brand_id is now empty.
   */
  private xiaoshouding_ls_bean getold() {
    String old = SharedPreferencesUtil.getInstance(getmyActivity()).read(
        "xiaoshou_ls_bean");
    if (!TextUtils.isEmpty(old)) {
      try {
        xiaoshouding_ls_bean olds = new Gson().fromJson(old,
            new TypeToken<xiaoshouding_ls_bean>() {
            }.getType());
        if (brand_id == null) {
          brand_id = "";
        }
        if (brand_id.equals(olds.getBrand_id())) {
          return olds;
        } else {
          SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
        }
      } catch (Exception e) {
        SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
      }

    }
    return null;
  }

  /**
   * Binds the views, picks the first storage of type 4 as the default and installs the watchers.
   * If there is no such storage, it shows a toast and returns before binding anything, which
   * leaves those fields null.
   */
  private void setview() {
    // 本地检测仓库

    List<Stroage2PDA> list_th = dbhelpUtil
        .getStroage2PDA(getmyActivity(), 4);
    if (list_th.size() == 0) {
      Toast.makeText(getmyActivity(), "您没有车库，不能开销售单",
          Toast.LENGTH_SHORT).show();
      return;
    }
    skxs = (TextView) getView().findViewById(R.id.skxs);
    skxs.setOnClickListener(this);

    // 结算主体选择
    jskh = (TextView) getView().findViewById(R.id.jskh);
    jskh.setOnClickListener(this);

    line_skxs = (LinearLayout) getView().findViewById(R.id.linear_skxs);
    line_skxs.setVisibility(View.VISIBLE);

    youHuiJuan = (Button) getView().findViewById(R.id.youHuiJuan);
    youHuiJuan.setOnClickListener(this);

    yhjje = (EditText) getView().findViewById(R.id.yhjje);

    tot_money = (TextView) getView().findViewById(R.id.tot_money);
    // The first storage supplies both the storage id on Fbean and the sign; a restored draft can
    // replace both afterwards.
    Fbean.setStorage_id(list_th.get(0).getCid());
    sign = list_th.get(0).getSign();
    dyline = (LinearLayout) getView().findViewById(R.id.dyline);
    pullDoor = (PullDoorView) getView().findViewById(R.id.pullDoor);
    recyclerView = getView().findViewById(R.id.recyclerView);
    // Print controls are bound only when myApplication.getYDY is above zero. The pull door gets
    // sethi 200 with the print row and 160 without it, and ljdyj and dayin stay unbound otherwise.
    if (myApplication.getYDY(getmyActivity()) > 0) {
      ljdyj = (Button) getView().findViewById(R.id.ljdyj);
      ljdyj.setOnClickListener(this);
      dayin = (Button) getView().findViewById(R.id.dayin);
      dayin.setOnClickListener(this);
      dyline.setVisibility(View.VISIBLE);
      pullDoor.sethi(200);
    } else {
      pullDoor.sethi(160);
      dyline.setVisibility(View.GONE);
    }
    pullDoor.OpenorClosed();
    chouti = (LinearLayout) getView().findViewById(R.id.chouti);
    chouti.setOnClickListener(this);
    open_Img = (ImageView) getView().findViewById(R.id.open_Img);
    ck_name = (TextView) getView().findViewById(R.id.ck_name);
    ck_name.setText(list_th.get(0).getCname() + "");
    checkGoods = (LinearLayout) getView().findViewById(R.id.checkGoods);
    tj = (Button) getView().findViewById(R.id.tj);
    tj.setOnClickListener(this);
    jine1 = (EditText) getView().findViewById(R.id.jine1);
    jine2 = (EditText) getView().findViewById(R.id.jine2);
    jine3 = (EditText) getView().findViewById(R.id.jine3);
    jine4 = (EditText) getView().findViewById(R.id.jine4);
    scroll = (NestedScrollView) getView().findViewById(R.id.scroll);
    // 获取初始化EditText的文本过滤

    // 只能输入money格式的金额
    jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
    jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
    jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
    //限制优惠券金额只能输入money格式
    yhjje.setFilters(new InputFilter[]{new MoneyValueFilter()});
    // A final settlement customer is offered only when both its id and name are non-empty. It then
    // becomes the default on Fbean and its name is shown; otherwise the customer's own name is
    // shown and Fbean has no settlement customer.
    if (cus_bean.getFinalcsid() != null && !cus_bean.getFinalcsid().equals("") && cus_bean.getFinalcsName() != null && !cus_bean.getFinalcsName().equals("")) {
      jskhIds.add(cus_bean.getFinalcsid());
      jskhNames.add(cus_bean.getFinalcsName());
      Fbean.setFinalcsid(cus_bean.getFinalcsid());
      Fbean.setFinalcsName(cus_bean.getFinalcsName());
      jskh.setText(cus_bean.getFinalcsName());
    } else {
      jskh.setText(cus_bean.getCname());
    }

    // 结算主体的逻辑
    jskhIds.add(cus_bean.getScid());
    // The customer itself is always the last entry, so picking it in the jskh dialog clears the
    // settlement fields.
    jskhNames.add(cus_bean.getCname());

    /***
     * @description 设置该界面上的抹零、欠款、预收扣除、优惠券文本的监听
     */

    jine2.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }

      // The four watchers share one rule. Each reads all four amounts, treating blank or
      // unparseable text as 0, clamps the edited field to what the total leaves after the other
      // three, and sets jine1 to the rest.
      @Override
      public void afterTextChanged(Editable s) {
        double mlje = 0, qkje = 0, yushou = 0, yhjMoney = 0;
        try {
          mlje = myUtil.rounds(Double.parseDouble(jine2.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          qkje = myUtil.rounds(Double.parseDouble(jine3.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yushou = myUtil.rounds(Double.parseDouble(jine4.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
        } catch (Exception e) {
        }
        // Clamp example: a total of 100 with debt 30, prepayment 20 and coupon 0 leaves 50, so
        // typing 60 here resets the field to 50 and jine1 becomes 0. The setText re-enters this
        // watcher, but the second pass is within the limit and stops; the cursor is then moved to
        // the end.
        if (mlje > (gettot() - qkje - yushou - yhjMoney)) {
          mlje = gettot() - qkje - yushou - yhjMoney;
          jine2.setText(myUtil.roundsString(mlje, false));
          jine2.setSelection(jine2.getText().toString().length());
        }

        // jine1 receives the remainder. For example, a total of 100 minus 5, 30, 20 and 0 gives
        // 45.
        jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));

      }
    });

    jine3.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        double mlje = 0, qkje = 0, yushou = 0, yhjMoney = 0;
        try {
          mlje = myUtil.rounds(Double.parseDouble(jine2.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          qkje = myUtil.rounds(Double.parseDouble(jine3.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yushou = myUtil.rounds(Double.parseDouble(jine4.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
        } catch (Exception e) {
        }
        // Same clamp for this field, measured against jine2, jine4 and the coupon amount.
        if (qkje > (gettot() - mlje - yushou - yhjMoney)) {
          qkje = gettot() - mlje - yushou - yhjMoney;
          jine3.setText(myUtil.roundsString(qkje, false));
          jine3.setSelection(jine3.getText().toString().length());
        }

        jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));

      }
    });

    jine4.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        double mlje = 0, qkje = 0, yushou = 0, yhjMoney = 0;
        try {
          mlje = myUtil.rounds(Double.parseDouble(jine2.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          qkje = myUtil.rounds(Double.parseDouble(jine3.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yushou = myUtil.rounds(Double.parseDouble(jine4.getText()
              .toString()));
        } catch (Exception e) {
        }
        try {
          yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
        } catch (Exception e) {
        }
        // Same clamp for this field, measured against jine2, jine3 and the coupon amount.
        if (yushou > (gettot() - mlje - qkje - yhjMoney)) {
          yushou = gettot() - mlje - qkje - yhjMoney;
          jine4.setText(myUtil.roundsString(yushou, false));
          jine4.setSelection(jine4.getText().toString().length());
        }

        jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));

      }
    });
    // The coupon field has two caps, applied in order. First comes the coupon sum yhj_money
    // returned by YouHuiJuan_list, with a toast, then what the total leaves after the other three.
    // Example: yhj_money 15 and a typed 20 give 15; if the other amounts already take 90 of a
    // total of 100, it is cut again to 10.
    yhjje.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        double mlje = 0, qkje = 0, yushou = 0, yhjMoney = 0;
        //抹零
        try {
          mlje = myUtil.rounds(Double.parseDouble(jine2.getText()
              .toString()));
        } catch (Exception e) {
        }
        //欠款
        try {
          qkje = myUtil.rounds(Double.parseDouble(jine3.getText()
              .toString()));
        } catch (Exception e) {
        }
        //预收扣除
        try {
          yushou = myUtil.rounds(Double.parseDouble(jine4.getText()
              .toString()));
        } catch (Exception e) {
        }
        //优惠券金额
        try {
          yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
        } catch (Exception e) {
        }
        // yhj_money stays 0 until a coupon list result arrives, so any positive amount typed
        // before that is reset to 0.
        if (yhjMoney > yhj_money) {
          yhjMoney = yhj_money;
          yhjje.setText(myUtil.roundsString(yhj_money, false));
          yhjje.setSelection(yhjje.getText().toString().length());
          Toast.makeText(getmyActivity(), "优惠券金额超出您选择优惠券使用的金额", Toast.LENGTH_LONG).show();
        }
        if (yhjMoney > (gettot() - mlje - qkje - yushou)) {
          yhjMoney = gettot() - mlje - qkje - yushou;
          yhjje.setText(myUtil.roundsString(yhjMoney, false));
          yhjje.setSelection(yhjje.getText().toString().length());
        }

        jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));
      }
    });

  }

  /**
   * The row-edit dialog built by showpop. showpop and code_hand both close any earlier one first,
   * so only one is kept.
   */
  private Dialog dia1;

  /**
   * Handles every registered button. The dayin and tj cases run the same validation, but tj also
   * requires ismCloseFlag to be false, splits the paid amount by account, and attaches coupons and
   * brand before sending.
   */
  @Override
  public void onClick(View v) {
    Toast toast;
    switch (v.getId()) {
      // The cast requires the host to be xiaoshou_activity, where the connection itself is
      // handled.
      case R.id.ljdyj://连接打印机
        xiaoshou_activity actt = (xiaoshou_activity) getmyActivity();
        actt.connect();
        break;
      case R.id.dayin: // 开单并打印
        // Print path. After the checks, it fills Fbean with the amounts and a list of row clones
        // plus one 套 line per combination, then hands it to printcg. It posts nothing and leaves
        // istj unchanged.
        xiaoshou_activity act = (xiaoshou_activity) getmyActivity();
        // 校验商品价格
        if (checkEmp()) {
          // 实付
          double shifu = 0;
          try {
            // Blank or invalid text leaves an amount at 0; only the coupon field treats bad text
            // as an error.
            shifu = Double.parseDouble(jine1.getText().toString().trim());
          } catch (Exception e) {
          }
          double mlje = 0;
          // 判断抹零金额是否超过最大限制
          try {
            mlje = Double.parseDouble(jine2.getText().toString().trim());

            if (mlje > 0) {
              // Round-off above the user's getDiscount_price limit stops here; for example, a
              // limit of 10 rejects 12.
              if (myApplication.getUser(getmyActivity()).getDiscount_price() < mlje) {
                toast = Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！",
                    Toast.LENGTH_SHORT);
                toast.show();
                return;
              }
            }

          } catch (Exception e) {
          }
          double qkje = 0, yushou = 0;
          // 欠款
          try {
            qkje = Double.parseDouble(jine3.getText().toString().trim());
            // The credit and prepayment checks apply only when Fbean has no settlement customer.
            // Credit example: receivables of 800 plus new debt of 300 is 1100, which is above a
            // limit of 1000, so it is refused; a null limit skips the check.
            if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
              // 使用结算主体为自家的时候
              if (cus_bean.getHight0() != null && qkje > 0
                  && cus_bean.getReceivables() + qkje > cus_bean.getHight0()) {
                toast = Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款",
                    Toast.LENGTH_SHORT);
                toast.show();
                return;
              }
            }
          } catch (Exception e) {
          }
          // 预收款扣除
          try {
            yushou = Double.parseDouble(jine4.getText().toString().trim());
            // With a brand fund above zero, the prepayment is checked against brand_money, so 50
            // available refuses 60. Otherwise it is checked against the customer's
            // getAdv_received_pt.
            if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
              // 使用结算主体为自家的时候
              if (brand_money > 0) {
                if (yushou > 0 && brand_money - yushou < 0) {
                  toast = Toast.makeText(getmyActivity(), "该门店专款品牌预收款不足本次扣除",
                      Toast.LENGTH_SHORT);
                  toast.show();
                  return;
                }
              } else {
                if (yushou > 0
                    && cus_bean.getAdv_received_pt() - yushou < 0) {
                  toast = Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除",
                      Toast.LENGTH_SHORT);
                  toast.show();
                  return;
                }
              }
            }

          } catch (Exception e) {
          }

          //优惠券折扣
          double yhjMoney = 0;
          if (!yhjje.getText().toString().trim().equals("")) {
            try {
              yhjMoney = Double.parseDouble(yhjje.getText().toString().trim());
            } catch (Exception e) {
              toast = Toast.makeText(getmyActivity(), "优惠券金额输入错误",
                  Toast.LENGTH_SHORT);
              toast.show();
              return;
            }
          }

          // getlist counts only plain rows, so a document with only combination goods still passes
          // this check.
          if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
            toast = Toast.makeText(getmyActivity(), "请先添加商品",
                Toast.LENGTH_SHORT);
            toast.show();
            return;
          }

          //这里把组合商品添加上去
          if (myUtil.rounds(shifu + mlje + qkje + yushou + yhjMoney) == Fbean.getMoney_total()) {
            // 数值对
            Fbean.setMoney_shifu(shifu);
            Fbean.setMoney_zhekou(mlje);
            Fbean.setMoney_yingshou(qkje);
            Fbean.setMoney_yushoukouchu(yushou);
            Fbean.setMoney_coupon(yhjMoney);

            //把组合单品的信息添加到单据中
            List<SaleGoods2PDA> list = getlist();
            // These summary lines exist only for printing; send instead expands each combination
            // into its component lines.
            if (zuheDataList != null && zuheDataList.size() > 0) {
              //把组合商品的信息添加进去,并把组合商品的总价格也进行赋值
              for (ZuhexiaoshouBean zuhesshBean : zuheDataList) {
                zuhesshBean.getSubItems();
                SaleGoods2PDA plainGoods = new SaleGoods2PDA();
                plainGoods.setGoods_name(zuhesshBean.getCname());//组合商品名字
                plainGoods.setUnit_name("套");//单位
                plainGoods.setAmount(zuhesshBean.getIsSelectNum());//选择了多少个
                plainGoods.setPrice(zuhesshBean.getMoney_total());//组合商品的总价
                list.add(plainGoods);
              }
            }
            Fbean.setList(list);
            // Fbean keeps this print list afterwards. A later tj submission builds its own lists
            // in send and replaces the list before serializing, so this list is not sent.
            act.printcg(Fbean, cus_bean, 1);
          } else {
            // Runs when the rounded sum of paid, round-off, debt, prepayment and coupon differs
            // from getMoney_total. For example, 45 + 5 + 30 + 20 + 0 on a total of 100 passes, but
            // 40 instead of 45 lands here, and the pull door is toggled when ismCloseFlag is true.
            Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT)
                .show();
            if (pullDoor.ismCloseFlag()) {
              pullDoor.OpenorClosed();
            }
            return;
          }
        }
        break;
      case R.id.chouti:
        // OpenorClosed toggles the pull door and returns a flag that picks the arrow image.
        if (pullDoor.OpenorClosed()) {
          open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
        } else {
          open_Img.setImageResource(R.drawable.xiala_sanjiao);
        }

        break;

      // Submit path. Checks run in this order: prices set, door state, round-off limit, credit,
      // prepayment, coupon text, non-empty goods, then balance. Only after all of them pass are
      // the amounts written to Fbean and send called.
      case R.id.tj: // 提交按钮
        // 校验商品价格
        if (checkEmp()) {
          // 打开状态的时候不让提交
          if (pullDoor.ismCloseFlag()) {
            // When ismCloseFlag reports true, the door is toggled instead and nothing is sent, so
            // the user sees the payment fields before a second tap.
            Toast.makeText(getmyActivity(), "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG)
                .show();
            pullDoor.OpenorClosed();
            return;
          }

          // 实付
          double shifu = 0;
          try {
            shifu = Double.parseDouble(jine1.getText().toString().trim());
          } catch (Exception e) {
          }
          double mlje = 0;
          try {

            mlje = Double.parseDouble(jine2.getText().toString().trim());
            if (mlje > 0) {
              if (myApplication.getUser(getmyActivity()).getDiscount_price() < mlje) {
                toast = Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！",
                    Toast.LENGTH_SHORT);
                toast.show();
                return;
              }
            }

          } catch (Exception e) {
          }
          double qkje = 0, yushou = 0;
          // 欠款
          try {
            qkje = Double.parseDouble(jine3.getText().toString().trim());
            if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
              // 使用结算主体为自家的时候
              if (cus_bean.getHight0() != null && qkje > 0
                  && cus_bean.getReceivables() + qkje > cus_bean.getHight0()) {
                toast = Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款",
                    Toast.LENGTH_SHORT);
                toast.show();
                return;
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // 预收款扣除
          try {
            yushou = Double.parseDouble(jine4.getText().toString().trim());
            if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
              // 使用结算主体为自家的时候
              if (brand_money > 0) {
                if (yushou > 0 && brand_money - yushou < 0) {
                  toast = Toast.makeText(getmyActivity(), "该门店专款预收款为" + brand_money + "不足本次扣除",
                      Toast.LENGTH_SHORT);
                  toast.show();
                  return;
                } else {
                  Fbean.setBrand_id(brand_id);
                }
              } else {
                if (yushou > 0
                    && cus_bean.getAdv_received_pt() - yushou < 0) {
                  toast = Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除",
                      Toast.LENGTH_SHORT);
                  toast.show();
                  return;
                }
              }
            }

          } catch (Exception e) {
          }

          //优惠券折扣
          double yhjMoney = 0;
          if (!yhjje.getText().toString().trim().equals("")) {
            try {
              yhjMoney = Double.parseDouble(yhjje.getText().toString().trim());
            } catch (Exception e) {
              toast = Toast.makeText(getmyActivity(), "优惠券金额输入错误",
                  Toast.LENGTH_SHORT);
              toast.show();
              return;
            }
          }


          if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
            toast = Toast.makeText(getmyActivity(), "请先添加商品",
                Toast.LENGTH_SHORT);
            toast.show();
            return;
          }

          if (myUtil.rounds(shifu + mlje + qkje + yushou + yhjMoney) == Fbean.getMoney_total()) {
            // 数值对
            if (Fbean.getBank_id() == null) {
              Fbean.setBank_id("1");
            }
            // Account id "1" puts the whole paid amount in money_shifu, and any other id moves it
            // to money_bankkou. Message 666 reads money_bankkou to decide on PayActivity, and
            // message 200 adds both when caching.
            if (Fbean.getBank_id().equals("1")) {
              Fbean.setMoney_shifu(shifu);
              Fbean.setMoney_bankkou(0.0);
            } else {
              Fbean.setMoney_shifu(0.0);
              Fbean.setMoney_bankkou(shifu);
            }
            Fbean.setMoney_zhekou(mlje);
            Fbean.setMoney_yingshou(qkje);
            Fbean.setMoney_yushoukouchu(yushou);
            Fbean.setMoney_coupon(yhjMoney);
            Fbean.setCoupon_ids(coupon_ids);
            // Coupon ids and the brand fields are attached only on this path, not when printing.
            Fbean.setBrand_id(brand_id);
            Fbean.setBrand_name(brand_name);
            // 判断赠品 提交
            if (checkZp(new DialogInterface.OnClickListener() {

              // checkZp returns true when no row is priced at 0, and send then runs at once.
              // Otherwise it shows a confirmation whose positive button runs this listener, so
              // send runs once either way, or not at all if cancelled.
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // 提交
                send();

              }
            })) {
              // 提交
              send();
            }

          } else {
            Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT)
                .show();
            if (pullDoor.ismCloseFlag()) {
              pullDoor.OpenorClosed();
            }
            return;
          }
        }
        break;
      case R.id.skxs: // 收款形式
        // ids and names are built in the same order from the user's cash-bank list, so the clicked
        // position maps directly to the account id stored on Fbean.
        List<String> ids = new ArrayList<String>();
        final List<String> names = new ArrayList<String>();
        List<CashBank> b = myApplication.getUser(getmyActivity()).getCashbank();
        for (CashBank c : b) {
          ids.add(c.getCid());
          names.add(c.getCname());
        }
        dia = myUtil.getdialog(W, H, dia, getmyActivity(), "收款账户", names,
            new AdapterView.OnItemClickListener() {

              @Override
              public void onItemClick(AdapterView<?> arg0, View arg1,
                                      int pos, long arg3) {
                Object object = arg0.getItemAtPosition(pos);
                Fbean.setBank_id(ids.get(pos));
                skxs.setText(names.get(pos) + "");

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
        break;
      case R.id.jskh:// 结算主体
        dia = myUtil.getdialog(W, H, dia, getmyActivity(), "结算客户", jskhNames,
            new AdapterView.OnItemClickListener() {

              @Override
              public void onItemClick(AdapterView<?> arg0, View arg1,
                                      int pos, long arg3) {
                Object object = arg0.getItemAtPosition(pos);
                // Choosing an entry other than the customer stores it as the settlement customer.
                // Choosing the customer stores empty strings, which the checks and message 200
                // treat the same as no settlement customer.
                if (!jskhIds.get(pos).equals(cus_bean.getScid())) {// 如果选择的结算主体不是本门店。需要给结算主体字段赋值
                  Fbean.setFinalcsid(jskhIds.get(pos));
                  Fbean.setFinalcsName(jskhNames.get(pos));
                } else {
                  Fbean.setFinalcsid("");
                  Fbean.setFinalcsName("");
                }

                jskh.setText(jskhNames.get(pos) + "");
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
        break;
      case R.id.youHuiJuan://优惠券选择

        // The coupon list returns its sum and ids to onActivityResult under request 101.
        Intent intent = new Intent(getmyActivity(), YouHuiJuan_list.class);
        startActivityForResult(intent, 101);

        break;
      default:
        break;
    }
  }

  @Override
  public void Saoma_zxj() { // 条码制单
    // Camera barcode entry, refused while a submission is pending; the result comes back under
    // request 100.
    if (istj) {
      Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
          .show();
      return;
    }


    Intent intent = new Intent(getmyActivity(), CaptureActivity.class);
    startActivityForResult(intent, 100);
  }

  @Override
  public Handler getmyHand() {
    // Returns hand; any message posted to it is handled by the switch in that handler.
    return hand;
  }

  @Override
  public void Xuanzeshangpin() { // 选择制单
    // Goods picker entry. It receives clones of the current rows and the storage id, and returns
    // new rows and combinations under request 99.
    if (istj) {
      Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
          .show();
      return;
    }

    Intent intent = new Intent(getmyActivity(), goods_select_4.class);
    intent.putExtra("dat", getlist());
    intent.putExtra("Storage_id", Fbean.getStorage_id());
    startActivityForResult(intent, 99);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Picker result. For each new row, the units are sorted by level and the cached last price is
    // copied into the local table before the row is shown.
    if (requestCode == 99 && resultCode == Activity.RESULT_OK) {

      ArrayList<checksgoods> list = (ArrayList<checksgoods>) data
          .getSerializableExtra("checklist_ding");
      // 在添加商品的同时根据库存限制数量
      // 获取目前添加的商品
      if (list.size() > 0) {
        for (checksgoods c : list) {
          // 获取最新末次开单价
          List<GoodsUnits2PDA> units = c.xz_goods.getUnits();
          if (units.size() > 0) {
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {

              @Override
              public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                return Integer.valueOf(o1.getIlevel()).compareTo(
                    Integer.valueOf(o2.getIlevel()));
              }
            });
          }
          notifyLastPrice(units, cus_bean.getScid());
          for (SaleGoods2PDA sgood : getlist()) {// 遍历添加的商品
            // For every existing row with the same goods id and iscl, that row's amount × rat is
            // added to the matching batch entry in the new row's stock list; batches match when
            // both are null or when they are equal. For example, an existing row of 2 units with
            // rat 12 adds 24.
            if (c.tjbean.getGpid().equals(sgood.getGpid())
                && c.tjbean.getIscl() == sgood.getIscl())
            // 判断是同种商品
            {
              for (Car_Goods_amount camount : c.car_amounts) {
                if ((sgood.getBatch() == null && camount.getBatch() == null)
                    || (sgood.getBatch() != null && sgood.getBatch()
                    .equals(camount.getBatch()))) {
                  camount.setNum(camount.getNum()
                      + sgood.getAmount() * sgood.getRat());
                }
              }
            }
          }
        }
      }
      // New combinations are appended to any already present rather than replacing them.
      ArrayList<ZuhexiaoshouBean> checklist_zuhe = (ArrayList<ZuhexiaoshouBean>) data
          .getSerializableExtra("checklist_zuhe");
      if (checklist_zuhe != null && checklist_zuhe.size() > 0) {
        if (zuheDataList != null) {
          zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
        } else {
          zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
        }
      }
      // Only the new plain rows are appended to checkGoods, but the whole combination list is
      // passed, so the combination adapter is rebuilt with all entries.
      addSelectView(list, zuheDataList);
    } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      if (data == null) {
        Toast.makeText(getmyActivity(), "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
        return;
      }
      // An empty or missing barcode only produces a toast.
      String barCode = data.getStringExtra("barCode");
      if (barCode != null && barCode.length() > 0) {
        String num = myUtil.getNum(barCode);
        code_hand(num);
      } else {
        Toast.makeText(getmyActivity(), "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT)
            .show();
      }
    } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && null != data) {
      // A coupon sum writes yhjje, whose watcher then recomputes jine1; an empty sum sets
      // yhj_money to 0 without touching the field. The ids default to an empty string.
      if (data.getStringExtra("yhj_money") != null && !"".equals(data.getStringExtra("yhj_money"))) {
        yhj_money = myUtil.rounds(Double.parseDouble(data.getStringExtra("yhj_money")));
        this.yhjje.setText(yhj_money + "");
      } else {
        yhj_money = 0;
      }
      if (data.getStringExtra("yhjIds") != null && !"".equals(data.getStringExtra("yhjIds"))) {
        coupon_ids = data.getStringExtra("yhjIds");
      } else {
        coupon_ids = "";
      }
    }
  }

  /**
   * Appends one row view per checksgoods and tags the view with it, so getlist, getchecklist and
   * checkEmp can read the order lines back from checkGoods. It rebuilds the combination list when
   * one is given, then resets the total and clears jine2 to jine4.
   */
  private void addSelectView(final List<checksgoods> list, final List<ZuhexiaoshouBean> zuheDataList_data) {

    LayoutInflater inflater = LayoutInflater.from(getmyActivity());
    if (list != null) {
      for (checksgoods sgoods : list) {
        View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
        ((TextView) view.findViewById(R.id.goods_name)).setText("" + sgoods.tjbean.getGoods_name());
        ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(sgoods.tjbean.getBatch()) ? "无批次" : sgoods.tjbean.getBatch());
        ((TextView) view.findViewById(R.id.sl)).setText(sgoods.tjbean.getAmount() == null ? ""
            : (sgoods.tjbean.getAmount() + sgoods.tjbean.getUnit_name()));
        TextView tot = (TextView) view.findViewById(R.id.tots);
        TextView dj = (TextView) view.findViewById(R.id.dj);
        // A row without a price takes one from yw_util.getPrice for the unit whose cid equals the
        // row's gpuid. If no unit matches or no price is returned, the row stays unpriced and
        // checkEmp will block it.
        if (sgoods.tjbean.getPrice() == null) {// 数据库中没有价格，需要自动设置价格并且，显示价格
          List<GoodsUnits2PDA> units = sgoods.xz_goods.getUnits();
          GoodsUnits2PDA u = null;
          for (GoodsUnits2PDA u1 : units) {
            if (u1.getCid().equals(sgoods.tjbean.getGpuid())) {
              u = u1;
              break;
            }

          }
          if (u != null) {// 找到了对应的单位
            // 读取价格
            ArrayList<Object> prices = yw_util.getPrice(getmyActivity(),
                cus_bean.getScid(), cus_bean.getPricecode(), u,
                sgoods.tjbean.getGpid(), sgoods.tjbean.getIscl());
            if (prices.size() > 0) {
              Map map1 = (Map) prices.get(0);
              Set set = map1.keySet();
              for (Object string : set) {
                int stype = 2;
                // The price label decides stype: promotion or clearance labels give 0, the special
                // label gives 1, and anything else gives 2. If the first map has several keys,
                // each pass overwrites price and stype, so the last key iterated wins.
                if ("促销价格".equals(string) || "处理价格".equals(string)) {
                  stype = 0;
                } else if ("特殊价格".equals(string)) {
                  stype = 1;
                } else {
                  stype = 2;
                }
                sgoods.tjbean.setStype("" + stype);
                sgoods.tjbean.setPrice(Double.parseDouble((String) map1
                    .get(string)));

                dj.setText(myUtil.rounds(sgoods.tjbean.getPrice()) + "元/"
                    + sgoods.tjbean.getUnit_name());

                tot.setText("" + myUtil.rounds(sgoods.tjbean.getPrice()
                    * sgoods.tjbean.getAmount()));
              }
            }
          }
        } else {
          // 显示价格
          dj.setText(myUtil.rounds(sgoods.tjbean.getPrice()) + "元/"
              + sgoods.tjbean.getUnit_name());
          tot.setText("" + myUtil.rounds(sgoods.tjbean.getPrice()
              * sgoods.tjbean.getAmount()));
        }
        view.setTag(sgoods);
        // 删除选择的单品数据
        view.setOnLongClickListener(new View.OnLongClickListener() {

          @Override
          public boolean onLongClick(final View vs) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
            builder.setTitle("确定要删除此条数据吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (istj) {
                  Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                      .show();
                  return;
                }

                // Removing the view removes the row from getlist, so the total recomputed next
                // already excludes it.
                checkGoods.removeView(vs);
                double tot_m = gettot();
                tot_money.setText(tot_m + "元");
                Fbean.setMoney_total(tot_m);
                jine1.setText("" + tot_m);
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");

              }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
            builder.show();
            return true;
          }
        });
        // 选择价格
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            if (istj) {
              Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                  .show();
              return;
            }
            showpop(view);
          }
        });

        checkGoods.addView(view);
        // Posted so that the scroll happens after the new row has been laid out.
        hand.post(new Runnable() {

          @Override
          public void run() {
            scroll.fullScroll(NestedScrollView.FOCUS_DOWN);
          }
        });
      }
    }
    //设置组合商品的列表
    if (zuheDataList_data != null && zuheDataList_data.size() > 0) {
      // The adapter works on the copy ls. Deletion also removes the item from zuheDataList_data,
      // which every caller here passes as zuheDataList, so gettot sees the removal.
      final List ls = new ArrayList<>();
      ls.addAll(zuheDataList_data);

      myAdapter = new ZuhexiaoshouAdapter_ok(ls);
      recyclerView.setAdapter(myAdapter);

      // The layout manager is created once, so the divider decoration is added only on the first
      // build even though the adapter is replaced on each call.
      if (layoutManager == null) {
        layoutManager = new LinearLayoutManager(getmyActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getmyActivity(), DividerItemDecoration.VERTICAL));
      }
      recyclerView.setLayoutManager(layoutManager);
      //判断子条目的点击属性
      myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view1, int position) {
          switch (view1.getId()) {
            case R.id.btn_jia:
              ZuhexiaoshouBean bean1 = (ZuhexiaoshouBean) adapter.getItem(position);
              // Adding a set recomputes hejiNum as the per-set price times the count; for example,
              // 35 per set going from 2 to 3 sets gives 105. The total is then recomputed and
              // jine2 to jine4 are cleared.
              bean1.setIsSelectNum(bean1.getIsSelectNum() + 1);
              bean1.setHejiNum((bean1.getMoney_total() * bean1.getIsSelectNum()));
              myAdapter.notifyItemChanged(position);
              //修改总价格
              double tot_m2 = gettot();
              tot_money.setText(tot_m2 + "元");
              Fbean.setMoney_total(tot_m2);
              jine1.setText("" + tot_m2);
              jine2.setText("");
              jine3.setText("");
              jine4.setText("");
              break;
            case R.id.btn_jian:
              ZuhexiaoshouBean bean2 = (ZuhexiaoshouBean) adapter.getItem(position);
              // The count cannot drop below 1. At 1, only a toast is shown, though the total is
              // still recalculated and the amount fields cleared.
              if (bean2.getIsSelectNum() <= 1) {
                ToastUtil.showToast("选择数量不能低于1");
              } else {
                bean2.setIsSelectNum(bean2.getIsSelectNum() - 1);
                bean2.setHejiNum((bean2.getMoney_total() * bean2.getIsSelectNum()));
                myAdapter.notifyItemChanged(position);
              }
              //修改总价格
              double tot_m3 = gettot();
              tot_money.setText(tot_m3 + "元");
              Fbean.setMoney_total(tot_m3);
              jine1.setText("" + tot_m3);
              jine2.setText("");
              jine3.setText("");
              jine4.setText("");
              break;

          }
        }
      });


      //组合商品的长按删除事件
      myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
          // Only top-level combination items can be deleted. Any other item type returns false, so
          // the long click is not consumed.
          final Object longItem = adapter.getItem(position);
          if (!(longItem instanceof ZuhexiaoshouBean)) return false;
          AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
          builder.setTitle("确定要删除此条数据吗？");
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (istj) {
                Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                    .show();
                return;
              }
              ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) longItem;
              // An expanded item is collapsed before removal so that its child rows leave the
              // adapter with it.
              if (zuhexiaoshouBean.isExpanded()) {
                myAdapter.collapse(position);
              }

              try {
                zuheDataList_data.remove(longItem);
              } catch (Exception e) {
              }
              try {
                ls.remove(position);
              } catch (Exception e) {
              }

              double tot_m = gettot();
              tot_money.setText(tot_m + "元");
              Fbean.setMoney_total(tot_m);
              jine1.setText("" + tot_m);
              jine2.setText("");
              jine3.setText("");
              jine4.setText("");
              //刷新适配器
              myAdapter.notifyDataSetChanged();

            }
          });
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          builder.show();
          return true;
        }
      });


    }
    // The help overlay appears only while helpjl reports false for this class name, 1.5 seconds
    // after rows exist. The runnable checks again because the first row may be gone by then.
    if (checkGoods.getChildCount() > 0
        && !SharedPreferencesUtil.getInstance(getmyActivity())
        .helpjl(getClass().getName())) {
      hand.postDelayed(new Runnable() {
        public void run() {
          if (checkGoods.getChildAt(0) == null) return;
          help help = new help(getmyActivity(), 0);
          int[] vs2 = new int[2];
          checkGoods.getChildAt(0).getLocationInWindow(vs2);
          help.addHelpView(checkGoods.getChildAt(0), vs2[0], vs2[1]);
          help.addJt(R.drawable.youxia, vs2[0] + W / 2, (vs2[1]
              + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(
              getmyActivity(), 5)));
          help.addTexts("点击设置商品信息；长按可删除", W / 2, (vs2[1]
              + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(
              getmyActivity(), 60)), 24);
        }
      }, 1500);
    }
    // Every call ends by recomputing the total and putting all of it in jine1, so any entered
    // payment amounts are discarded when the goods change.
    double tot_m = gettot();
    tot_money.setText(tot_m + "元");
    Fbean.setMoney_total(tot_m);
    jine1.setText("" + tot_m);
    jine2.setText("");
    jine3.setText("");
    jine4.setText("");

  }

  /**
   * Row editor. The row's tjbean is first cloned into the cancel button's tag. Unit buttons and
   * the batch and date choices change tjbean directly; qd validates price, quantity and stock
   * before accepting, and qx puts the clone back.
   */
  private void showpop(final View vs) {
    if (dia1 != null) {
      dia1.dismiss();
      dia1.cancel();
      dia1 = null;
    }

    // The view's tag is the checksgoods that addSelectView attached to the row.
    final checksgoods che = (checksgoods) vs.getTag();
    dia1 = new Dialog(getmyActivity());
    dia1.show();
    Window window = dia1.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setContentView(R.layout.xiaoshou_pop_item_show);
    dia1.setCancelable(false);
    Button qx = (Button) window.findViewById(R.id.qx);
    try {
      qx.setTag(che.tjbean.clone());
    } catch (CloneNotSupportedException e2) {

    }
    TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
    EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
    String mark = che.tjbean.getMark();
    if (TextUtils.isEmpty(mark)) {
      spbeizhu.setText("");
    } else {
      spbeizhu.setText(mark);
    }
    goods_name.setText("" + che.tjbean.getGoods_name());
    final EditText dj = (EditText) window.findViewById(R.id.dj);
    if (che.tjbean != null && che.tjbean.getPrice() != null) {
      dj.setText("" + myUtil.rounds(che.tjbean.getPrice()));
    }

    // Editing the price needs getIsprice to equal 1. Otherwise the field is disabled and prices
    // change only through the unit buttons, the price list or the gift button.
    int isprice = myApplication.getUser(getmyActivity()).getIsprice();
    if (isprice != 1) {
      dj.setEnabled(false);
    } else {
      // dj's tag map carries stype, the price that came with it, and mark, the stype saved before
      // a manual change. beforeTextChanged rereads the tag, so a tag set just before setText is
      // used. Example: with stype 0 and price 8.5, typing 9 saves mark 0 and sets stype 2; typing
      // 8.5 again restores 0, and typing 0 sets stype 3.
      dj.addTextChangedListener(new TextWatcher() {
        HashMap<String, String> tag;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
          tag = (HashMap<String, String>) dj.getTag();
          if (tag == null) {
            tag = new HashMap<String, String>();
            tag.put("stype", "2");
            dj.setTag(tag);
          }

        }

        @Override
        public void afterTextChanged(Editable s) {
          if (tag.get("price") == null || tag.get("price").length() <= 0) {
            tag.put("stype", "2");
          } else {
            if (!dj.getText().toString().equals(tag.get("price"))) {
              if (tag.get("mark") == null) {
                tag.put("mark", tag.get("stype"));
              }
              tag.put("stype", "2");
            } else {
              if (tag.get("mark") != null)
                tag.put("stype", tag.get("mark"));
            }
          }
          if ("0".equals(dj.getText().toString().trim())) {
            tag.put("stype", "3");
          }
        }
      });
    }
    final Button dw1 = (Button) window.findViewById(R.id.dw1);
    final Button dw2 = (Button) window.findViewById(R.id.dw2);
    final Button dw3 = (Button) window.findViewById(R.id.dw3);

    // 单位按钮的点击：切换单位并带出对应价格
    View.OnClickListener o = new View.OnClickListener() {
      // Each unit button sets the row's unit, ratio and barcode at once, then loads that unit's
      // price. The tag is set before the text so the watcher compares against the new price. The
      // three listeners differ only in which button is highlighted.
      @Override
      public void onClick(View v) {
        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
        che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag())
            .getUnit_name());

        che.tjbean.setRat(((GoodsUnits2PDA) v.getTag())
            .getRatio());

        che.tjbean.setTm(((GoodsUnits2PDA) v.getTag())
            .getBarcode());

        ArrayList<Object> prices = yw_util.getPrice(getmyActivity(),
            cus_bean.getScid(), cus_bean.getPricecode(),
            ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(),
            che.tjbean.getIscl());
        if (prices.size() > 0) {
          Map map1 = (Map) prices.get(0);
          Set set = map1.keySet();
          for (Object string : set) {
            int stype = 2;
            if ("促销价格".equals(string) || "处理价格".equals(string)) {
              stype = 0;
            } else if ("特殊价格".equals(string)) {
              stype = 1;
            } else {
              stype = 2;
            }
            HashMap m = new HashMap<String, String>();
            m.put("stype", stype + "");
            m.put("price", map1.get(string));
            dj.setTag(m);
            dj.setText((CharSequence) map1.get(string));
          }
        }
      }
    };
    dw1.setOnClickListener(o);
    View.OnClickListener o1 = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
        che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag())
            .getUnit_name());
        che.tjbean.setRat(((GoodsUnits2PDA) v.getTag())
            .getRatio());
        che.tjbean.setTm(((GoodsUnits2PDA) v.getTag())
            .getBarcode());

        ArrayList<Object> prices = yw_util.getPrice(getmyActivity(),
            cus_bean.getScid(), cus_bean.getPricecode(),
            ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(),
            che.tjbean.getIscl());
        if (prices.size() > 0) {
          Map map1 = (Map) prices.get(0);
          Set set = map1.keySet();
          for (Object string : set) {
            int stype = 2;
            if ("促销价格".equals(string) || "处理价格".equals(string)) {
              stype = 0;
            } else if ("特殊价格".equals(string)) {
              stype = 1;
            } else {
              stype = 2;
            }
            HashMap m = new HashMap<String, String>();
            m.put("stype", stype + "");
            m.put("price", map1.get(string));
            dj.setTag(m);
            dj.setText((CharSequence) map1.get(string));
          }
        }
      }
    };
    dw2.setOnClickListener(o1);
    View.OnClickListener o2 = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

        che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
        che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag())
            .getUnit_name());
        che.tjbean.setRat(((GoodsUnits2PDA) v.getTag())
            .getRatio());
        che.tjbean.setTm(((GoodsUnits2PDA) v.getTag())
            .getBarcode());

        ArrayList<Object> prices = yw_util.getPrice(getmyActivity(),
            cus_bean.getScid(), cus_bean.getPricecode(),
            ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(),
            che.tjbean.getIscl());
        if (prices.size() > 0) {
          Map map1 = (Map) prices.get(0);
          Set set = map1.keySet();
          for (Object string : set) {
            int stype = 2;
            if ("促销价格".equals(string) || "处理价格".equals(string)) {
              stype = 0;
            } else if ("特殊价格".equals(string)) {
              stype = 1;
            } else {
              stype = 2;
            }
            HashMap m = new HashMap<String, String>();
            m.put("stype", stype + "");
            m.put("price", map1.get(string));
            dj.setTag(m);
            dj.setText((CharSequence) map1.get(string));
          }
        }
      }
    };
    dw3.setOnClickListener(o2);

    // 获取商品单位情况
    final List<GoodsUnits2PDA> units = che.xz_goods.getUnits();
    // Units are sorted by level and bound to dw1, dw2 and dw3 for levels 1, 2 and 3. A level
    // without a unit leaves its button as the layout defines it.
    if (units.size() > 0) {
      Collections.sort(units, new Comparator<GoodsUnits2PDA>() {

        @Override
        public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
          return Integer.valueOf(o1.getIlevel()).compareTo(
              Integer.valueOf(o2.getIlevel()));
        }
      });
    }
    for (GoodsUnits2PDA u : units) {
      if (u.getIlevel() == 1) {
        dw1.setText("" + u.getUnit_name());
        dw1.setVisibility(View.VISIBLE);
        dw1.setTag(u);

      } else if (u.getIlevel() == 2) {
        dw2.setText("" + u.getUnit_name());
        dw2.setVisibility(View.VISIBLE);
        dw2.setTag(u);

      } else if (u.getIlevel() == 3) {
        dw3.setText("" + u.getUnit_name());
        dw3.setVisibility(View.VISIBLE);
        dw3.setTag(u);

      }
    }
    if (che.tjbean != null) {
      // 高亮当前单位
      for (GoodsUnits2PDA pda : units) {
        // Highlights the button whose unit cid equals the row's gpuid.
        if (pda.getCid().equals(che.tjbean.getGpuid())) {
          if (pda.getIlevel() == 1) {
            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (pda.getIlevel() == 2) {
            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (pda.getIlevel() == 3) {
            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          }
        }
      }

    } else {
      // 设置默认单位
      for (GoodsUnits2PDA u : units) {
        if (u.getIlevel() == 1) {
          che.tjbean.setGpuid(u.getCid());
          che.tjbean.setUnit_name(u.getUnit_name());
          che.tjbean.setRat(u.getRatio());
          che.tjbean.setTm(u.getBarcode());
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        } else if (u.getIlevel() == 2) {
          che.tjbean.setGpuid(u.getCid());
          che.tjbean.setUnit_name(u.getUnit_name());
          che.tjbean.setRat(u.getRatio());
          che.tjbean.setTm(u.getBarcode());
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
        } else if (u.getIlevel() == 3) {
          che.tjbean.setGpuid(u.getCid());
          che.tjbean.setUnit_name(u.getUnit_name());
          che.tjbean.setRat(u.getRatio());
          che.tjbean.setTm(u.getBarcode());
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
        }
      }
    }

    final TextView sysl = (TextView) window.findViewById(R.id.sysl);
    final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
    // Finds the stock entry for the row's batch; an entry without a batch matches only a row
    // without one.
    Car_Goods_amount wei = null;
    for (Car_Goods_amount samount : che.car_amounts) {
      if (samount.getBatch() == null) {
        if (che.tjbean.getBatch() != null)
          continue;
        wei = samount;
        break;
      } else {
        if (samount.getBatch().equals(che.tjbean.getBatch())) {
          wei = samount;
          break;
        }
      }
    }

    // Remaining stock counts this row's own quantity as free: the entry's stock minus all rows of
    // this goods, iscl and batch, plus this row. For example, stock of 100 with rows totalling 30,
    // of which this row is 12, gives 82. The tag keeps this number for qd; without a matching
    // entry no tag is set, and qd reports insufficient stock.
    if (wei != null) {
      che.tjbean.setBatch(wei.getBatch());
      pcxz.setText(TextUtils.isEmpty(wei.getBatch()) ? "无批次" : wei.getBatch());
      sysl.setText("剩"
          + myUtil.get_amountDesc(
          units,
          wei.getNum()
              - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(),
              che.tjbean.getBatch(), units)
              + che.tjbean.getAmount()
              * che.tjbean.getRat()));
      sysl.setTag(wei.getNum()
          - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(),
          che.tjbean.getBatch(), units)
          + che.tjbean.getAmount()
          * che.tjbean.getRat());
    }

    // Lists every stock entry with its free quantity, adding back this row's quantity only for the
    // batch it currently uses. Entries without a batch are shown under the no-batch label.
    pcxz.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Car_Goods_amount ca : che.car_amounts) {
          Map<String, String> m = new HashMap<>();
          if (ca.getBatch() != null) {
            int num = ca.getNum()
                - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(),
                ca.getBatch(), units);
            if (ca.getBatch().equals(che.tjbean.getBatch())) {
              num = num + che.tjbean.getAmount() * che.tjbean.getRat();
            }
            m.put(ca.getBatch(), myUtil.get_amountDesc(units, num));
          } else {
            int num = ca.getNum()
                - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(),
                ca.getBatch(), units);
            if (che.tjbean.getBatch() == null) {
              num = num + che.tjbean.getAmount() * che.tjbean.getRat();
            }
            m.put("无批次", myUtil.get_amountDesc(units, num));
          }
          list.add(m);

        }
        if (list.size() > 0) {
          dia2 = myUtil.getdialog(
              W,
              H,
              dia2,
              getmyActivity(),
              "请选择批次",
              list,
              new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0,
                                        View arg1, int pos, long arg3) {
                  TextView pc = (TextView) arg1
                      .findViewById(R.id.te1);
                  TextView xhsl = (TextView) arg1
                      .findViewById(R.id.te2);
                  // The no-batch label maps back to a null batch, which is how stock entries and
                  // xysl represent it.
                  if ("无批次".equals(pc.getText().toString())) {
                    che.tjbean.setBatch(null);
                    pcxz.setText("无批次");
                  } else {
                    che.tjbean.setBatch(pc.getText().toString());
                    pcxz.setText(pc.getText());
                  }

                  sysl.setText("剩" + xhsl.getText());
                  // The tag is recomputed for the chosen batch so that the stock check in qd uses
                  // that batch's figure.
                  for (Car_Goods_amount ca : che.car_amounts) {
                    if (ca.getBatch() == null) {
                      if (che.tjbean.getBatch() != null)
                        continue;
                      sysl.setTag(ca.getNum()
                          - xysl(che.tjbean.getGpid(),
                          che.tjbean.getIscl(),
                          che.tjbean.getBatch(), units)
                          + che.tjbean.getAmount()
                          * che.tjbean.getRat());
                      break;
                    } else {
                      if (ca.getBatch().equals(che.tjbean.getBatch())) {
                        sysl.setTag(ca.getNum()
                            - xysl(che.tjbean.getGpid(),
                            che.tjbean.getIscl(), che.tjbean.getBatch(),
                            units)
                            + che.tjbean.getAmount()
                            * che.tjbean.getRat());
                        break;
                      }
                    }

                  }
                  dia2.dismiss();
                }
              }, null);
        }
      }
    });

    // 生产日期选择
    final TextView scrq = (TextView) window.findViewById(R.id.scrq);
    if (che.tjbean != null && che.tjbean.getSdate() != null) {
      scrq.setText("" + che.tjbean.getSdate());
    }
    scrq.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        new DatePickerDialog(getmyActivity(), new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int year, int month,
                                int dayOfMonth) {
            // DatePicker months are zero-based, hence the +1. Month and day are written without
            // zero padding.
            StringBuffer sb = new StringBuffer();
            sb.append(year);
            sb.append("-");
            sb.append((month + 1));
            sb.append("-");
            sb.append(dayOfMonth);
            scrq.setText(sb);
            che.tjbean.setSdate(sb.toString());
          }
        }, year, month, day).show();
      }
    });

    // 盖上价格
    if (che.tjbean.getPrice() != null) {
      // The tag is seeded with the row's current stype and price, so the watcher treats that price
      // as the reference.
      HashMap m = new HashMap<String, String>();
      m.put("stype", che.tjbean.getStype() + "");
      Log.e("sales_debug", "showpop: " + che.tjbean.getIscl());
      m.put("price", che.tjbean.getPrice() + "");
      dj.setTag(m);

      dj.setText("" + che.tjbean.getPrice());

    }

    // Price choice for the current unit. When sale forms are loaded, it finds the 适用价格 entry and
    // appends one price per form at that price times price_ratio, for example 10 × 0.9 = 9. If
    // that entry is missing, the derived prices are 0.
    TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
    // 价格选择
    jgsz.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v1) {

        // 换算当前的单位
        GoodsUnits2PDA unit2 = null;
        for (GoodsUnits2PDA u : units) {
          if (u.getCid().equals(che.tjbean.getGpuid())) {
            unit2 = u;
            break;
          }
        }
        if (unit2 == null) {
          return;
        }

        ArrayList<Object> list = yw_util.getPrice(
            getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
            unit2, che.tjbean.getGpid(), che.tjbean.getIscl());
        if (list != null && list.size() > 0) {
          if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
            // 获取适用价格
            double shiyong = 0;
            for (Object li : list) {
              if (li instanceof HashMap) {
                HashMap m1 = (HashMap) li;
                // Each map in the list is read by its first key only.
                String zhong = (String) m1.keySet().iterator().next();
                if (zhong.equals("适用价格")) {
                  shiyong = Double.parseDouble((String) m1.get(zhong));
                  break;
                }
              }

            }

            for (XiaoshouxingshiBean xiao : xiaoshou_list) {
              HashMap<String, String> m = new HashMap<String, String>();
              double bili = xiao.getPrice_ratio();
              m.put(xiao.getCname(), "" + myUtil.rounds(shiyong * bili));
              list.add(m);
            }

          }
        }

        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择价格", list,
            new AdapterView.OnItemClickListener() {

              @Override
              public void onItemClick(AdapterView<?> arg0,
                                      View arg1, int pos, long arg3) {
                final TextView m = (TextView) arg1
                    .findViewById(R.id.te1);
                TextView price = (TextView) arg1
                    .findViewById(R.id.te2);
                // The label sets stype as elsewhere, with the gift label giving 3. A label equal
                // to a sale form's name replaces stype with that form's cid.
                int stype = 2;
                if ("促销价格".equals(m.getText().toString())
                    || "处理价格".equals(m.getText().toString())) {
                  stype = 0;
                } else if ("特殊价格".equals(m.getText().toString())) {
                  stype = 1;
                } else if ("赠品价格".equals(m.getText().toString())) {
                  stype = 3;
                } else {
                  stype = 2;
                }
                HashMap tag = new HashMap<>();
                tag.put("stype", stype + "");
                if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
                  String s0 = m.getText().toString();
                  for (XiaoshouxingshiBean xss : xiaoshou_list) {
                    if (s0.equals(xss.getCname())) {
                      tag.put("stype", xss.getCid());
                      break;
                    }
                  }
                }

                tag.put("price", price.getText().toString());
                dj.setTag(tag);
                dj.setText(price.getText());
                dia2.dismiss();
              }

            }, null);

      }
    });

    // 设置赠品
    TextView szzp = (TextView) window.findViewById(R.id.szzp);
    // 赠品选择
    szzp.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
        builder.setTitle("确定设置该商品为赠品？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // setText runs before the tag is updated. The watcher already turns text 0 into stype
            // 3, and the explicit update also covers a disabled price field, where no watcher is
            // installed.
            dj.setText("0");
            HashMap tag = (HashMap) dj.getTag();
            if (tag == null) {
              tag = new HashMap<String, String>();

              tag.put("stype", "3");
              tag.put("price", "0");
              dj.setTag(tag);
            } else {
              tag.put("stype", "3");
              tag.put("price", "0");
            }
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.show();
      }
    });

    final EditText sl = (EditText) window.findViewById(R.id.sl);
    // 初始化 传来的数据
    if (che.tjbean != null && che.tjbean.getAmount() != null) {
      sl.setText("" + che.tjbean.getAmount());
    }

    // Confirms the edit. The row's unit must be among the goods' units; then price, low-price
    // limit, quantity and stock are checked in turn, and only after that are the row view and
    // totals updated.
    Button qd = (Button) dia1.findViewById(R.id.qd);
    qd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 获取当前几级单位
        GoodsUnits2PDA temps = null;
        for (GoodsUnits2PDA u : units) {
          if (u.getCid().equals(che.tjbean.getGpuid())) {
            temps = u;
            break;
          }
        }
        if (temps == null)
          return;
        // Unparseable price text stops with a toast. A parsed price is stored on tjbean before the
        // limit checks run.
        Double dd = 0.00;
        try {
          dd = Double.parseDouble(dj.getText().toString());
        } catch (NumberFormatException e2) {
          Toast.makeText(getmyActivity(), "请设置正确的商品价格", Toast.LENGTH_SHORT)
              .show();
          return;
        } catch (Exception e2) {
        }
        che.tjbean.setPrice(dd);
        Map tag = (Map) dj.getTag();
        String stype = null;
        if (tag != null) {
          stype = (String) tag.get("stype");
        }
        if (stype != null) {
          che.tjbean.setStype(stype);
          // The low-price limit applies only to stype 2 and is skipped when both iscl and sign are
          // 1. For example, a unit price_low of 5 rejects 4.5, while a null or zero limit checks
          // nothing.
          if ("2".equals(stype)) {
            if (che.tjbean.getIscl() != 1 || sign != 1) {
              // 提交之前进行价格校验
              if (temps.getPrice_low() != null && temps.getPrice_low() > 0) {
                if (temps.getPrice_low() > che.tjbean.getPrice()) {
                  Toast.makeText(
                      getmyActivity(), "价格过低，请修改",
                      Toast.LENGTH_SHORT).show();
                  return;
                }

              }
            }
          }
        }
        int num;
        try {
          if (sl.getText().toString().trim().length() > 0) {
            num = Integer.parseInt(sl.getText().toString().trim());
          } else {
            num = 0;
          }

          // A blank or non-positive quantity becomes 1; text that is not an integer stops with a
          // toast.
          if (num <= 0) {
            num = 1;
          }
          che.tjbean.setAmount(num);
        } catch (Exception e) {
          Toast.makeText(getmyActivity(), "请输入正确的数量", Toast.LENGTH_SHORT)
              .show();
          return;
        }
        // Stock check in base units: with rat 12, 7 units need 84, which exceeds a remaining 82,
        // so the edit is refused.
        if (sysl.getTag() == null || num * (che.tjbean.getRat()) > (Integer) sysl.getTag()) {
          Toast.makeText(getmyActivity(), "库存不足", Toast.LENGTH_SHORT)
              .show();
          return;
        }


        String beiz = spbeizhu.getText().toString().trim();
        che.tjbean.setMark("" + beiz);


        // The row view is updated directly from tjbean, then the total is recomputed from all rows
        // and jine2 to jine4 are cleared.
        TextView tos = (TextView) vs.findViewById(R.id.tots);
        tos.setText(""
            + myUtil.rounds(che.tjbean.getAmount()
            * che.tjbean.getPrice()));
        TextView unit_name = (TextView) vs.findViewById(R.id.pc);
        unit_name.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
        TextView dj = (TextView) vs.findViewById(R.id.dj);
        dj.setText(che.tjbean.getPrice() + "元" + "/" + temps.getUnit_name());
        TextView sl = (TextView) vs.findViewById(R.id.sl);
        sl.setText("" + che.tjbean.getAmount() + temps.getUnit_name());

        double tot_m = gettot();
        tot_money.setText(tot_m + "元");
        Fbean.setMoney_total(tot_m);
        jine1.setText("" + tot_m);
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
        dia1.dismiss();
        dia1.cancel();
        dia1 = null;
      }
    });

    qx.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Restores the clone taken when the dialog opened, undoing any unit, batch or date change
        // made since.
        che.tjbean = (SaleGoods2PDA) v.getTag();
        dia1.dismiss();
        dia1.cancel();
        dia1 = null;
      }
    });

  }

  private int xysl(String goods_id, int iscl, String batch,
                   List<GoodsUnits2PDA> units_list) {
    // 已选数量，单位是最小单位
    int yxsl = 0;
    // Counts quantity already on rows of this goods, iscl and batch, in base units; a null batch
    // matches only null. Each row's ratio is looked up in units_list by its gpuid, so a row whose
    // unit is not in that list adds nothing. For example, 2 units of ratio 12 plus 5 of ratio 1
    // give 29.
    List<SaleGoods2PDA> list_goods = getlist();
    for (SaleGoods2PDA tjt : list_goods) {
      if (goods_id.equals(tjt.getGpid()) && tjt.getIscl() == iscl) {
        if ((batch != null && batch.equals(tjt.getBatch()))
            || (batch == null && tjt.getBatch() == null)) {
          for (GoodsUnits2PDA u : units_list) {
            if (u.getCid().equals(tjt.getGpuid())) {
              yxsl += (tjt.getAmount() * u.getRatio());
              break;
            }
          }
        }
      }
    }
    return yxsl;
  }

  /**
   * @return 获取单据的合计金额
   */
  public double gettot() {
    // Each plain row is rounded before summing, and unpriced rows are skipped; combinations add
    // their hejiNum. For example, 2 × 10.5 = 21, 3 × 4 = 12 and a combination of 70 give 103.
    double m = 0;
    List<SaleGoods2PDA> lists = getlist();
    for (SaleGoods2PDA sa : lists) {
      if (sa.getPrice() != null) {
        m += myUtil.rounds(sa.getAmount() * sa.getPrice());
      }
    }
    //这里加上组合商品的合计价格
    if (zuheDataList != null && zuheDataList.size() > 0) {
      for (int i = 0; i < zuheDataList.size(); i++) {
        m += zuheDataList.get(i).getHejiNum();
      }
    }
    return myUtil.rounds(m);
  }

  /**
   * Runs after a successful sale. Debt and prepayment change the cached customer balances only
   * when there is no settlement customer, and the customer is rewritten to "Register_in" only if
   * something changed. Then each plain row's amount × rat goes to dbhelpUtil.updata_amount; the
   * first failure shows a toast and skips the remaining rows. Combination components are not
   * passed here.
   */
  private void resetData() {
    boolean isUpdataGys = false;
    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
      // 使用结算主体为自家的时候
      if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
        cus_bean.setReceivables(cus_bean.getReceivables()
            + Fbean.getMoney_yingshou());
        isUpdataGys = true;
      }
      // 这里将预收款的部分数值也进行扣除
      if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
        cus_bean.setAdv_received(cus_bean.getAdv_received() - Fbean.getMoney_yushoukouchu());
        isUpdataGys = true;
      }
    }
    if (isUpdataGys) {
      String s2 = new Gson().toJson(cus_bean);
      SharedPreferencesUtil.getInstance(getmyActivity()).write("Register_in", s2);
    }

    // 修改库存
    for (SaleGoods2PDA sa : getlist()) {
      boolean flag = dbhelpUtil.updata_amount(getmyActivity(), sa.getGpid(),
          sa.getIscl() + "", sa.getBatch(),
          (sa.getAmount() * sa.getRat()));
      if (!flag) {
        Toast.makeText(getmyActivity(), "更新本地库存出错，请重新更新库存数据",
            Toast.LENGTH_SHORT).show();
        break;
      }
    }
  }

  // 校验商品是否都设置了价格
  public boolean checkEmp() {
    // Stops at the first row tag with no price and names that goods in the toast; rows with null
    // tags are ignored.
    for (int i = 0; i < checkGoods.getChildCount(); i++) {
      checksgoods ch = (checksgoods) checkGoods.getChildAt(i)
          .getTag();

      if (ch != null && ch.tjbean != null) {
        if (ch.tjbean.getPrice() == null) {
          Toast.makeText(getmyActivity(),
              "商品：" + ch.tjbean.getGoods_name() + "还未设置销售价格",
              Toast.LENGTH_LONG).show();
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Counts rows priced exactly 0. With none, it returns true so the caller proceeds itself;
   * otherwise it shows the count in a dialog whose confirm runs listener, and returns false.
   */
  public boolean checkZp(android.content.DialogInterface.OnClickListener listener) {
    int m = 0;

    for (SaleGoods2PDA sa : getlist()) {
      if (sa.getPrice() != null) {
        if (sa.getPrice() == 0) {
          m += 1;
        }
      }

    }
    if (m == 0) {
      return true;
    } else {
      // 提示赠品信息
      AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
      builder.setTitle("有" + m + "种商品是赠品，是否确定？");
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

  }

  /**
   * Barcode lookup. The unit with that barcode identifies the goods, and that goods' stock entries
   * are grouped. One group goes straight to a new row, two groups ask which to use, and any other
   * count does nothing. Open dialogs are closed before a row is added.
   */
  private void code_hand(String num) {
    // 获取本地对应的数据----------------------------------------
    String sys018 = myApplication.getUser(getActivity()).getSysSet().get("sys018");

    // 根据条码获取商品单位
    GoodsUnits2PDA unit4selection = dbhelpUtil.getGoodsUnit4selection(getmyActivity(), "barcode=?", new String[]{num});

    if (unit4selection != null) {
      List<GoodsUnits2PDA> us = new ArrayList<>();
      us.add(unit4selection);
      if (us.size() > 0) {
        Collections.sort(us, new Comparator<GoodsUnits2PDA>() {

          @Override
          public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
            return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
          }
        });
      }
      // The single scanned unit is refreshed in the last-price table before the row is built.
      notifyLastPrice(us, cus_bean.getScid());
      //获取最大库存
      ArrayList<Car_Goods_amount> as = dbhelpUtil
          .getAllamount(getmyActivity(), null, "gpid=?",
              new String[]{unit4selection.getGpid()}, "gpid,type");
      if (as.size() == 0) {
        Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT)
            .show();
        return;
      }
      // Empty batch strings become null, so batch comparisons with rows, which use null for no
      // batch, match.
      for (Car_Goods_amount a : as) {
        if (TextUtils.isEmpty(a.getBatch())) {
          a.setBatch(null);
        }
      }

      sale_goods_bean g = dbhelpUtil.get_sale_goods_bean4cid(
          getmyActivity(), unit4selection.getGpid());
      if (g != null) {
        // Entries are grouped through Car_Goods_amount's own equality. The two-group branch looks
        // groups up with a key built from the goods id and the chosen position: 0 for the first
        // name and 1 for the one with the 【处理】 suffix.
        final Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> mp = new HashMap<>();
        for (Car_Goods_amount car : as) {
          if (mp.containsKey(car)) {
            mp.get(car).add(car);
          } else {
            ArrayList<Car_Goods_amount> la = new ArrayList<>();
            la.add(car);
            mp.put(car, la);
          }

        }
        final sale_goods_bean good = g;
        final List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(getmyActivity(), unit4selection.getGpid());
        if (dia2 != null && dia2.isShowing()) {
          dia2.dismiss();
          dia2 = null;
        }
        if (dia1 != null && dia1.isShowing()) {
          dia1.dismiss();
          dia1 = null;
        }

        if (mp.size() == 1) {
          // 根据规则，选择商品的批次 及数量
          Car_Goods_amount temp_amount = null;
          for (Car_Goods_amount d : as) {
            // Uses the first entry whose stock exceeds what the rows already hold.
            if (d.getNum() > (xysl(d.getGpid(), d.getType(), d.getBatch(), units))) {
              temp_amount = d;
              break;
            }
          }
          if (temp_amount == null) {
            Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
          } else {
            // Entries of type 1 get the 【处理】 suffix on the name, and the type becomes the row's
            // iscl.
            if (temp_amount.getType() == 1 && good.getCname() != null) {
              good.setCname(good.getCname() + "【处理】");
            }
            good.setIscl(temp_amount.getType());
            good.setUnits(units);
            good.setAmount(temp_amount.getNum());
            good.setAmountDesc(myUtil.get_amountDesc(units, temp_amount.getNum()));
            SaleGoods2PDA SgoodsDing = new SaleGoods2PDA();
            SgoodsDing.setBatch(temp_amount.getBatch());
            SgoodsDing.setGoods_name(good.getCname());
            SgoodsDing.setGpid(good.getCid());
            SgoodsDing.setIscl(temp_amount.getType());
            SgoodsDing.setSpec(good.getSpec());
            SgoodsDing.setValid(good.getValid());

            // Unit choice: when setting sys018 is "1", the level-1 unit is used with quantity 1.
            // Otherwise it takes the first unit, in the order getGoodsUnit4GoodsId returned, whose
            // ratio fits in the free stock; for example, ratios 12 then 1 with 10 free picks ratio
            // 1. If no unit fits, the row gets no unit.
            for (GoodsUnits2PDA u : units) {
              if (sys018 == null) {
                sys018 = "";
              }
              if (sys018.equals("1")) {
                if (u.getIlevel() == 1) {
                  SgoodsDing.setUnit_name(u.getUnit_name());
                  SgoodsDing.setGpuid(u.getCid());
                  SgoodsDing.setRat(u.getRatio());
                  SgoodsDing.setTm(u.getBarcode());
                  SgoodsDing.setAmount(1);
                  break;
                }
              } else {
                if (u.getRatio() <= (temp_amount.getNum() - xysl(temp_amount.getGpid(), temp_amount.getType(), temp_amount.getBatch(), units))) {
                  SgoodsDing.setUnit_name(u.getUnit_name());
                  SgoodsDing.setGpuid(u.getCid());
                  SgoodsDing.setRat(u.getRatio());
                  SgoodsDing.setTm(u.getBarcode());
                  SgoodsDing.setAmount(1);
                  break;
                }
              }
            }
            // All stock entries of the goods go into the row, so the batch picker in showpop can
            // offer every batch.
            checksgoods c = new checksgoods();
            c.car_amounts = as;
            c.xz_goods = good;
            c.tjbean = SgoodsDing;
            List<checksgoods> lc = new ArrayList<checksgoods>();
            lc.add(c);
            addSelectView(lc, zuheDataList);
          }
        } else {
          // With two groups, the user picks the plain name or the 【处理】 name, and only the selected
          // group becomes the row's stock list.
          if (mp.size() == 2) {
            final List<String> names3 = new ArrayList<String>();
            names3.add(good.getCname() == null ? "" : good.getCname());
            names3.add(good.getCname() == null ? "" : good.getCname()
                + "【处理】");

            dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择商品", names3,
                new AdapterView.OnItemClickListener() {

                  @Override
                  public void onItemClick(AdapterView<?> arg0,
                                          View arg1, int pos, long arg3) {
                    // 获取选中的库存，然后选择批次
                    // 根据规则，选择商品的批次 及数量
                    ArrayList<Car_Goods_amount> tem = mp
                        .get(new Car_Goods_amount(good
                            .getCid(), pos));// 0-正常
                    Car_Goods_amount temp_amount = null;
                    for (Car_Goods_amount d : tem) {
                      if (d.getNum() > (xysl(d.getGpid(),
                          d.getType(), d.getBatch(),
                          units))) {
                        temp_amount = d;
                        break;
                      }
                    }
                    if (temp_amount == null) {
                      Toast.makeText(getmyActivity(), "该商品无库存",
                          Toast.LENGTH_SHORT).show();
                    } else {

                      good.setAmount(temp_amount.getNum());
                      if (temp_amount.getType() == 1
                          && good.getCname() != null) {
                        good.setCname(good.getCname()+ "【处理】");
                      }
                      good.setIscl(temp_amount.getType());
                      good.setUnits(units);
                      good.setAmount(temp_amount.getNum());
                      good.setAmountDesc(myUtil.get_amountDesc(
                          units, temp_amount.getNum()));
                      SaleGoods2PDA SgoodsDing = new SaleGoods2PDA();
                      SgoodsDing.setBatch(temp_amount.getBatch());
                      SgoodsDing.setGoods_name(good.getCname());
                      SgoodsDing.setGpid(good.getCid());
                      SgoodsDing.setIscl(temp_amount.getType());
                      SgoodsDing.setSpec(good.getSpec());
                      SgoodsDing.setValid(good.getValid());

                      for (GoodsUnits2PDA u : units) {
                        if (u.getRatio() <= (temp_amount
                            .getNum() - xysl(temp_amount
                            .getGpid(), temp_amount
                            .getType(), temp_amount
                            .getBatch(), units))) {
                          SgoodsDing.setUnit_name(u
                              .getUnit_name());
                          SgoodsDing.setGpuid(u.getCid());
                          SgoodsDing.setRat(u.getRatio());
                          SgoodsDing.setTm(u.getBarcode());

                          SgoodsDing.setAmount(1);
                          break;
                        }

                      }
                      checksgoods c = new checksgoods();
                      c.car_amounts = tem;
                      c.xz_goods = good;
                      c.tjbean = SgoodsDing;
                      List<checksgoods> lc = new ArrayList<checksgoods>();
                      lc.add(c);
                      addSelectView(lc, zuheDataList);

                    }
                    dia2.dismiss();

                  }
                }, null);

          }

        }

      } else {
        Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT)
          .show();
    }

  }

  // 网络提交数据
  private void send() {
    // Nothing happens once the fragment is detached. Fbean is cloned first so the print copy
    // starts with the amounts before its list is swapped. The confirmation dialog is built from
    // Fbean, and its b2 button does the actual posting.
    if (!isAdded()) {
      return;
    }
    try {
      Fbean_temp = (Sales2PDA) Fbean.clone();
    } catch (CloneNotSupportedException e1) {
    }
    dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), Fbean, 1);
    final EditText tex = (EditText) dia2.getWindow().findViewById(R.id.edt1);
    Button b = (Button) dia2.getWindow().findViewById(R.id.b2);
    b.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
        ArrayList<SaleGoods2PDA> list = getlist();
        List<SaleGoods2PDA> businessCommitGoods = new ArrayList<SaleGoods2PDA>();

        List<SaleGoods2PDA> printGoods = new ArrayList<SaleGoods2PDA>();

        for (SaleGoods2PDA goods : list) {

          // The commit line copies only the fields sent to the server, while the print list keeps
          // the full clone with names and units.
          SaleGoods2PDA pda = new SaleGoods2PDA();
          pda.setAmount(goods.getAmount());
          pda.setBatch(goods.getBatch());
          pda.setGpid(goods.getGpid());
          pda.setGpuid(goods.getGpuid());
          pda.setIscl(goods.getIscl());
          pda.setPrice(goods.getPrice());
          pda.setSdate(goods.getSdate());
          pda.setStype(goods.getStype());
          pda.setMark(goods.getMark());
          businessCommitGoods.add(pda);

          printGoods.add(goods);
        }


        // Each combination becomes one commit line per component, with quantity equal to sets ×
        // component amount (for example, 3 sets of 2 give 6) and carrying the combination's
        // totals. The print list gets one 套 line per combination instead.
        if (zuheDataList != null && zuheDataList.size() > 0) {
          //把组合商品里面的商品信息单独进行提交
          for (ZuhexiaoshouBean zuhesshBean : zuheDataList) {
            //组合商品对应的多个单品列表
            List<ZuhexiaoshouBean.ListBean> listZuheGoods = zuhesshBean.getSubItems();
            //这里把单品一个一个添加进去
            for (ZuhexiaoshouBean.ListBean listBean : listZuheGoods) {
              //提交给后台的数据
              ZuheXiaoshouCommitBean commitBean = new ZuheXiaoshouCommitBean();
              commitBean.setAmount(zuhesshBean.getIsSelectNum() * listBean.getAmount());
              commitBean.setBatch(listBean.getBatch());
              commitBean.setGpid(listBean.getGpid());
              commitBean.setGpuid(listBean.getGpuid());
              // A component's getIscl is text and must parse as an integer.
              commitBean.setIscl(Integer.parseInt(listBean.getIscl()));
              commitBean.setPrice(listBean.getSprice());
              commitBean.setZhxs_formid(listBean.getFormid());//组合销售单号
              commitBean.setZhxs_amount(zuhesshBean.getIsSelectNum());//选择了多少个组合商品合计
              commitBean.setZhxs_id(listBean.getZhxs_id());//组合销售模板id
              commitBean.setZhxs_money(zuhesshBean.getHejiNum());//组合商品合计金额
              commitBean.setZhxs_moneyd(zuhesshBean.getMoney_total());//组合商品的单品价格
              commitBean.setZhxs_name(zuhesshBean.getCname());//组合商品的名字
              double payment = listBean.getPayment();//销售返利
              commitBean.setZhxs_payment(payment);
              commitBean.setZhxs_sprice(listBean.getSprice());//组合商品单品原价
              commitBean.setZhxsd_id(listBean.getCid());//组合商品提交的主单id
              // The commit bean is added to a SaleGoods2PDA list, so ZuheXiaoshouCommitBean must
              // extend SaleGoods2PDA.
              businessCommitGoods.add(commitBean);
            }
            SaleGoods2PDA plainGoods = new SaleGoods2PDA();
            plainGoods.setGoods_name(zuhesshBean.getCname());//组合商品名字
            plainGoods.setUnit_name("套");//单位
            plainGoods.setAmount(zuhesshBean.getIsSelectNum());//选择了多少个
            plainGoods.setPrice(zuhesshBean.getMoney_total());//组合商品的总价
            printGoods.add(plainGoods);
          }
        }
        // Fbean carries the commit list only while it is serialized below; it gets the row clones
        // back right after posting.
        Fbean.setList(businessCommitGoods);
        if (Fbean_temp != null) {
          Fbean_temp.setList(printGoods);
        }
        if (!TextUtils.isEmpty(tex.getText())) {
          Fbean.setMark(tex.getText().toString().trim());
          if (Fbean_temp != null) {
            Fbean_temp.setMark(tex.getText().toString().trim());
          }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(
            "tokenId",
            myApplication
                .getUser(getmyActivity())
                .getTokenId());
        // The JSON is built here, so putting the row list back afterwards does not change what is
        // sent.
        params.put("jsons", new Gson().toJson(Fbean));
        MyHttpClient.Post_To_Url(getmyActivity(), params, hand,
            Constansss.sale, new Net_Wrong_Type_Bean());
        // The row clones go back on Fbean, so later reads of its list, such as the print-record
        // fallback in message 200, see the plain rows.
        Fbean.setList(list);
        // From here on, istj blocks scanning, picking, row edits and deletion. It is cleared only
        // in the failure branch of message 200 or on 401-403, because success finishes the activity.
        istj = true;
        // 提交的时候 不能再编辑
        jine2.setEnabled(false);
        jine3.setEnabled(false);
        jine4.setEnabled(false);
      }
    });

  }

  /**
   * @return 返回本地添加的商品
   */
  private ArrayList<SaleGoods2PDA> getlist() {
    // Returns clones of each row's tjbean, so callers can change the copies without touching the
    // rows; a row whose clone fails is left out.
    ArrayList<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();
    for (int i = 0; i < checkGoods.getChildCount(); i++) {
      checksgoods che = (checksgoods) checkGoods.getChildAt(i)
          .getTag();
      try {
        list.add((SaleGoods2PDA) che.tjbean.clone());
      } catch (CloneNotSupportedException e) {
      }
    }
    return list;
  }

  private ArrayList<checksgoods> getchecklist() {
    // Returns the original tags, skipping null ones, for onPause to save into the draft.
    ArrayList<checksgoods> list = new ArrayList<checksgoods>();
    for (int i = 0; i < checkGoods.getChildCount(); i++) {
      checksgoods che = (checksgoods) checkGoods.getChildAt(i)
          .getTag();
      if (che != null) {
        list.add(che);
      }
    }
    return list;
  }

}

package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：    综合开单页面
 */

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter>
    implements ZHKDContract.View {

  @BindView(R.id.tv_num_huanhuo) TextView tvNumHuanhuo;
  private CustomerDetail cus_bean;
  /**
   * Width and height passed to the myUtil list dialogs.
   */
  private int W, H;
  HashMap<String, String> map;
  private Dialog dia1;
  private AlertDialog dia2;
  private SaleGoods2PDA gbean_tui;
  private ProgressDialog pro;
  List<XiaoshouxingshiBean> xiaoshou_list;

  /**
   * Rows shown in the return reason picker.
   */
  private List<Map<String, String>> returnTypeList = new ArrayList<>();
  /**
   * Return reasons matched by cid to show a saved reason's name.
   */
  private List<CommonBean> returnType = null;

  /**
   * Opens the bottom dialog for one exchange row, with a sale part and a return part. vs is the
   * row view, and its tag must be a checksgoods. Edits are written into che.tjbean directly and
   * copied back to vs on 确定.
   */
  private void showpop_huanhuo(View vs) {

    // Only one dia1 exists at a time, so any previous one is closed first.
    if (dia1 != null) {
      dia1.dismiss();
      dia1.cancel();
      dia1 = null;
    }
    final checksgoods che = (checksgoods) vs.getTag();
    dia1 = new Dialog(mActivity);
    dia1.show();
    Window window = dia1.getWindow();
    window.setWindowAnimations(R.style.dialogWindowAnim);
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setContentView(R.layout.zhkd_pop_item_huanhuo_show);
    dia1.setCancelable(true);
    Button qx = (Button) window.findViewById(R.id.qx);

    // This clone is a snapshot taken before any listener writes to che.tjbean. Unit buttons,
    // batch, date and reason all change che.tjbean at once, so 取消 puts this snapshot back to drop
    // those edits.
    try {
      qx.setTag(che.tjbean.clone());
    } catch (CloneNotSupportedException e) {
    }
    TextView spec = (TextView) window.findViewById(R.id.tv_spec);
    // A set (zhxs_id present) always shows "套" as its spec.
    if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
      spec.setText(TextUtils.isEmpty(che.tjbean.getSpec()) ? "" : che.tjbean.getSpec());
    } else {
      spec.setText("套");
    }
    TextView tv_goods_name = (TextView) window.findViewById(R.id.goods_name);
    tv_goods_name.setText("" + che.tjbean.getGoods_name());
    final EditText dj = (EditText) window.findViewById(R.id.dj);
    if (che.tjbean != null) {
      if (che.tjbean.getPrice() != null) dj.setText("" + che.tjbean.getPrice());
    }
    // The sale price can be edited only when the user's isprice is 1 and the goods is not a set
    // (zhxs_id empty). Otherwise it is read-only.
    if (myApplication.getUser(mActivity).getIsprice() == 1 && TextUtils.isEmpty(
        che.tjbean.getZhxs_id())) {
      // This watcher keeps the tag on dj in step with the price text. The tag holds "stype" (the
      // price type) and "price" (the last price picked from a list). If the text moves away from
      // the tagged price, stype becomes "2" and the earlier stype is kept once under "mark". If
      // the text goes back to the tagged price, the marked stype returns. A text of "0" always
      // ends as stype "3". Example: picking 促销价格 at 12.5 gives stype "0". Typing 13 gives mark "0"
      // and stype "2". Typing 12.5 again restores "0".
      dj.addTextChangedListener(new TextWatcher() {
        HashMap<String, String> tag;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          tag = (HashMap) dj.getTag();
          if (tag == null) {
            tag = new HashMap<>();
            tag.put("stype", "2");
            dj.setTag(tag);
          }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
              if (tag.get("mark") != null) {
                tag.put("stype", tag.get("mark"));
              }
            }
          }
          if ("0".equals(dj.getText().toString().trim())) {
            tag.put("stype", "3");
          }
        }
      });
    } else {
      dj.setEnabled(false);
    }
    if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
      final Button dw1 = (Button) window.findViewById(R.id.dw1);
      final Button dw2 = (Button) window.findViewById(R.id.dw2);
      final Button dw3 = (Button) window.findViewById(R.id.dw3);
      dw1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              // Price type mapping: 促销/处理 give 0, 特殊 gives 1, and any other key gives 2. Only the
              // first map in ps is used. Each key overwrites the tag and text, so the last key
              // iterated wins.
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              // The tag must be set before setText. The watcher then sees the new text equal to
              // the tagged price and keeps this stype instead of turning it into "2".
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;

            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;

            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      // Sorts by ilevel in place on the goods' own unit list, so the order also changes in
      // che.xz_goods. Levels 1–3 fill dw1–dw3, and other levels get no button.
      List<GoodsUnits2PDA> units = che.xz_goods.getUnits();
      if (units.size() > 0) {
        Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
          @Override public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
            Integer a = lhs.getIlevel();
            Integer b = rhs.getIlevel();
            return a.compareTo(b);
          }
        });
      }
      for (GoodsUnits2PDA unit : units) {
        if (unit.getIlevel() == 1) {
          dw1.setText("" + unit.getUnit_name());
          dw1.setVisibility(View.VISIBLE);
          dw1.setTag(unit);
        } else if (unit.getIlevel() == 2) {
          dw2.setText("" + unit.getUnit_name());
          dw2.setVisibility(View.VISIBLE);
          dw2.setTag(unit);
        } else if (unit.getIlevel() == 3) {
          dw3.setText("" + unit.getUnit_name());
          dw3.setVisibility(View.VISIBLE);
          dw3.setTag(unit);
        }
      }
      // Highlights the button whose unit cid equals the line's gpuid.
      if (che.tjbean != null) {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getCid().equals(che.tjbean.getGpuid())) {
            if (unit.getIlevel() == 1) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (unit.getIlevel() == 2) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (unit.getIlevel() == 3) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            }
          }
        }
      } else {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getIlevel() == 1) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 2) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 3) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          }
        }
      }
      final TextView sysl = (TextView) window.findViewById(R.id.sysl);
      final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
      // Picks the car stock entry whose batch equals the line's batch. A null batch matches only a
      // null batch.
      Car_Goods_amount ca = null;
      for (Car_Goods_amount amount : che.car_amounts) {
        if (amount.getBatch() == null) {
          if (che.tjbean.getBatch() != null) continue;
        } else {
          if (!amount.getBatch().equals(che.tjbean.getBatch())) continue;
        }
        ca = amount;
        break;
      }
      if (ca != null) {
        che.tjbean.setBatch(ca.getBatch());
        pcxz.setText(TextUtils.isEmpty(ca.getBatch()) ? "无批次" : ca.getBatch());
        // Remaining stock is in base units. It is the car stock, minus xysl_huanhuo for this goods
        // and batch, plus this line's own amount × ratio, so the line is not counted against
        // itself. Example: 100 − 30 + 2 × 12 = 94.
        sysl.setText("剩" + myUtil.get_amountDesc(units,
            ca.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                che.tjbean.getBatch(), units) + che.tjbean.getAmount()
                * che.tjbean.getRat()));
        // The same figure as an Integer, which confirm reads for the stock check. It must be
        // recomputed whenever the batch changes.
        sysl.setTag(ca.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
            che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat());
      }

      // Lists every car batch with its remaining stock. This line's own quantity is added back
      // only for the batch it currently uses. A null batch is listed as "无批次".
      pcxz.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayList data = new ArrayList();
          for (final Car_Goods_amount amount : che.car_amounts) {
            HashMap map = new HashMap();
            if (amount.getBatch() != null) {
              int am = amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                      amount.getBatch(), units);
              if (amount.getBatch().equals(che.tjbean.getBatch())) {
                am =  am + che.tjbean.getAmount() * che.tjbean.getRat() ;
              }
              map.put(amount.getBatch(),
                  myUtil.get_amountDesc(units, am));
            } else {
              int am = amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                      amount.getBatch(), units)  ;
              if (che.tjbean.getBatch() == null) {
                am = am + che.tjbean.getAmount() * che.tjbean.getRat() ;
              }
              map.put("无批次", myUtil.get_amountDesc(units, am ));
            }
            data.add(map);
          }
          if (data.size() > 0) {
            dia2 =
                myUtil.getdialog_my(W, H, dia2, mActivity, "请选择批次",
                    data, new AdapterView.OnItemClickListener() {
                      @Override public void onItemClick(AdapterView<?> parent, View view,
                          int position, long id) {
                        TextView t1 = (TextView) view.findViewById(R.id.te1);
                        TextView t2 = (TextView) view.findViewById(R.id.te2);
                        // The label "无批次" is turned back into a null batch, so it must never be a
                        // real batch name.
                        if ("无批次".equals(t1.getText().toString())) {
                          che.tjbean.setBatch(null);
                          pcxz.setText("无批次");
                        } else {
                          che.tjbean.setBatch(t1.getText().toString());
                          pcxz.setText(t1.getText());
                        }

                        sysl.setText("剩" + t2.getText());
                        for (final Car_Goods_amount amount : che.car_amounts) {
                          if (amount.getBatch() == null) {
                            if (che.tjbean.getBatch() != null) continue;
                          } else {
                            if (!amount.getBatch().equals(che.tjbean.getBatch())) continue;
                          }

                          // Recomputes the tag for the chosen batch so the confirm stock check
                          // uses that batch. The visible text is taken from the dialog row
                          // instead.
                          sysl.setTag(amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(),
                              che.tjbean.getIscl(), che.tjbean.getBatch(), units)
                              + che.tjbean.getAmount() * che.tjbean.getRat());

                          break;
                        }
                        dia2.dismiss();
                      }
                    }, null);
          }
        }
      });
      final TextView scrq = (TextView) window.findViewById(R.id.scrq);
      if (che.tjbean != null) {
        if (che.tjbean.getSdate() != null) scrq.setText("" + che.tjbean.getSdate());
      }
      scrq.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Calendar c = Calendar.getInstance();
          int year = c.get(Calendar.YEAR);// 获取当前年份
          int month = c.get(Calendar.MONTH);// 获取当前月份
          int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
          new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
              // DatePicker months start at 0, hence +1. Month and day are not zero-padded.
              StringBuffer sb = new StringBuffer();
              sb.append(year);
              sb.append("-");
              sb.append((month + 1));
              sb.append("-");
              sb.append(day);
              scrq.setText(sb);
              che.tjbean.setSdate(sb.toString());
            }
          }, year, month, day).show();
        }
      });

      // Rebuilds the tag from the saved stype and price so the watcher treats the saved price as
      // list-chosen and keeps its stype.
      if (che.tjbean.getPrice() != null) {
        HashMap tag = new HashMap();
        tag.put("stype", "" + che.tjbean.getStype());
        tag.put("price", "" + che.tjbean.getPrice());
        dj.setTag(tag);
        dj.setText("" + che.tjbean.getPrice());
      }
      // Offers prices for the currently selected unit. If no unit matches gpuid, nothing opens.
      TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
      jgsz.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : units) {
            if (u.getCid().equals(che.tjbean.getGpuid())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit,
                  che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps != null) {
            if (ps.size() > 0) {
              if (xiaoshou_list != null) {
                if (xiaoshou_list.size() > 0) {
                  // Each xiaoshou_list entry adds a derived price: price_ratio × the 适用价格 entry,
                  // rounded. Example: 10 × 0.9 gives 9.0. Only the first key of each map is
                  // checked. Without 适用价格 every derived price is 0.
                  double default_price = 0;
                  for (int i = 0; i < ps.size(); i++) {
                    if (ps.get(i) instanceof HashMap) {
                      HashMap map = (HashMap) ps.get(i);
                      Iterator it = map.keySet().iterator();
                      String key = (String) it.next();
                      if (key.equals("适用价格")) {
                        default_price = Double.parseDouble((String) map.get(key));
                        break;
                      }
                    }
                  }
                  for (int i = 0; i < xiaoshou_list.size(); i++) {
                    HashMap map = new HashMap();
                    XiaoshouxingshiBean b = xiaoshou_list.get(i);
                    double p = b.getPrice_ratio();
                    map.put(b.getCname(), "" + myUtil.rounds(p * default_price));
                    ps.add(map);
                  }
                }
              }
            }
          }

          dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择价格",
              ps, new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                  TextView t1 = (TextView) view.findViewById(R.id.te1);
                  TextView t2 = (TextView) view.findViewById(R.id.te2);
                  int type;
                  // 促销价格 and 处理价格 give stype 0, 特殊价格 gives 1, 赠品价格 gives 3, and anything else
                  // gives 2. A row named after a xiaoshou_list entry uses that entry's cid as
                  // stype instead.
                  if ("促销价格".equals(t1.getText().toString())) {
                    type = 0;
                  } else if ("处理价格".equals(t1.getText().toString())) {
                    type = 0;
                  } else if ("特殊价格".equals(t1.getText().toString())) {
                    type = 1;
                  } else if ("赠品价格".equals(t1.getText().toString())) {
                    type = 3;
                  } else {
                    type = 2;
                  }
                  HashMap tag = new HashMap();
                  tag.put("stype", "" + type);
                  if (xiaoshou_list != null) {
                    if (xiaoshou_list.size() > 0) {
                      String text = t1.getText().toString();
                      for (int i = 0; i < xiaoshou_list.size(); i++) {
                        XiaoshouxingshiBean b = xiaoshou_list.get(i);
                        if (text.equals(b.getCname())) {
                          tag.put("stype", b.getCid());
                          break;
                        }
                      }
                    }
                  }

                  tag.put("price", t2.getText().toString());
                  dj.setTag(tag);
                  dj.setText(t2.getText());
                  dia2.dismiss();
                }
              }, null);
        }
      });
      TextView szzp = (TextView) window.findViewById(R.id.szzp);
      szzp.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
          ab.setTitle("确定设置该商品为赠品？");
          ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // Setting "0" already makes the watcher write stype "3" when it is attached. The tag
              // update also fixes the tagged price at "0", so later edits compare against 0. With
              // the price field disabled there may be no tag yet, so one is created.
              dj.setText("0");
              HashMap tag = (HashMap) dj.getTag();
              if (tag == null) {
                tag = new HashMap();
                tag.put("stype", "3");
                tag.put("price", "0");
                dj.setTag(tag);
              } else {
                tag.put("stype", "3");
                tag.put("price", "0");
              }
            }
          });
          ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          ab.show();
        }
      });
      final EditText sl = (EditText) window.findViewById(R.id.sl);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount() != null) sl.setText("" + che.tjbean.getAmount());
      }

      // 退货区
      gbean_tui = che.tjbean;
      // gbean_tui is the same object as che.tjbean, not a copy. With no return amount or no return
      // unit name, the return unit defaults to the sale unit.
      if (gbean_tui.getAmount_tui() == null || TextUtils.isEmpty(
          gbean_tui.getUnit_name_tui())) {
        gbean_tui.setUnit_name_tui(che.tjbean.getUnit_name());
        gbean_tui.setGpuid_tui(che.tjbean.getGpuid());
      }

      final EditText dj_tui = (EditText) window.findViewById(R.id.dj_tui);
      if (che.tjbean.getPrice() != null) {
        dj_tui.setText("" + che.tjbean.getPrice());
      }

      //退货原因
      TextView returnType = window.findViewById(R.id.returnType);
      // The local TextView shares the field's name, so this.returnType is needed to reach the
      // CommonBean list. Entries match on cid.
      if (che.tjbean.getReturnType() != null) {
        for (CommonBean commonBean : this.returnType) {
          if (commonBean.getCid().equals(che.tjbean.getReturnType())) {
            returnType.setText(commonBean.getCname());
            break;
          }
        }
      }

      returnType.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Column te1 carries the reason id that is stored, and te2 the name shown.
          dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity, "请选择退货原因", returnTypeList,
                  new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view,
                                                      int position, long id) {
                      TextView te1 = (TextView) view.findViewById(R.id.te1);
                      TextView te2 = (TextView) view.findViewById(R.id.te2);


                        che.tjbean.setReturnType(te1.getText().toString());
                      returnType.setText(te2.getText());
                      dia2.dismiss();
                    }
                  }, null);
        }
      });

      final Button dw1_tui = (Button) window.findViewById(R.id.dw1_tui);
      final Button dw2_tui = (Button) window.findViewById(R.id.dw2_tui);
      final Button dw3_tui = (Button) window.findViewById(R.id.dw3_tui);
      dw1_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          // Return price comes from get_Tui_Price for the goods cid. The last key of the first map
          // wins, and no stype is kept for return prices.
          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw2_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw3_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      if (units.size() > 0) {
        Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
          @Override public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
            Integer a = lhs.getIlevel();
            Integer b = rhs.getIlevel();
            return a.compareTo(b);
          }
        });
      }
      for (GoodsUnits2PDA unit : units) {
        if (unit.getIlevel() == 1) {
          dw1_tui.setText("" + unit.getUnit_name());
          dw1_tui.setVisibility(View.VISIBLE);
          dw1_tui.setTag(unit);
        } else if (unit.getIlevel() == 2) {
          dw2_tui.setText("" + unit.getUnit_name());
          dw2_tui.setVisibility(View.VISIBLE);
          dw2_tui.setTag(unit);
        } else if (unit.getIlevel() == 3) {
          dw3_tui.setText("" + unit.getUnit_name());
          dw3_tui.setVisibility(View.VISIBLE);
          dw3_tui.setTag(unit);
        }
      }
      // The return unit highlight follows gpuid_tui when it is set, and falls back to the sale
      // gpuid otherwise.
      if (che.tjbean != null) {
        for (GoodsUnits2PDA unit : units) {
          if (TextUtils.isEmpty(che.tjbean.getGpuid_tui())) {
            if (unit.getCid().equals(che.tjbean.getGpuid())) {
              if (unit.getIlevel() == 1) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 2) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 3) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              }
            }
          } else {
            if (unit.getCid().equals(che.tjbean.getGpuid_tui())) {
              if (unit.getIlevel() == 1) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 2) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 3) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              }
            }
          }
        }
      } else {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getIlevel() == 1) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 2) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 3) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          }
        }
      }
      final TextView pcxz_tui = (TextView) window.findViewById(R.id.pcxz_tui);
      pcxz_tui.setText(
          TextUtils.isEmpty(che.tjbean.getBatch_tui()) ? "无批次" : gbean_tui.getBatch_tui());

      pcxz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // 获取批次
          pro = myUtil.ProgressBar(pro, mActivity, "正在获取批次信息");
          Map<String, String> map = new HashMap<>();
          map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
          map.put("gpid", che.tjbean.getGpid());
          MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.pici,
              new Net_Wrong_Type_Bean(401, 402, 403, 203));
        }
      });

      final TextView jgsz_tui = (TextView) window.findViewById(R.id.jgsz_tui);
      // The return price prefers price_tui, then the sale price, then empty text.
      dj_tui.setText(che.tjbean.getPrice_tui() == null ? (che.tjbean.getPrice() == null ? ""
          : che.tjbean.getPrice() + "") : che.tjbean.getPrice_tui() + "");
      jgsz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : che.xz_goods.getUnits()) {
            if (u.getCid().equals(gbean_tui.getGpuid_tui())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit,
                  che.xz_goods.getCid());
          dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择价格",
              ps, new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                  TextView t2 = (TextView) view.findViewById(R.id.te2);
                  dj_tui.setText(t2.getText());
                  dia2.dismiss();
                }
              }, null);
        }
      });
      final EditText sl_tui = (EditText) window.findViewById(R.id.sl_tui);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount_tui() != null) sl_tui.setText("" + che.tjbean.getAmount_tui());
      }

      // Each check below may return early after earlier setters have already written price, stype
      // or amount into che.tjbean. The dialog stays open, and only 取消 restores the snapshot.
      Button qd = (Button) dia1.findViewById(R.id.qd);
      qd.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : units) {
            if (u.getCid().equals(che.tjbean.getGpuid())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          // Empty or non-numeric text throws NumberFormatException and blocks confirm. Any other
          // exception falls back to 0.
          Double de = 0.0;
          try {
            de = Double.parseDouble(dj.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mActivity, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
            return;
          } catch (Exception e) {
            de = 0.0;
          }
          che.tjbean.setPrice(de);
          String s = null;
          Map tag = (Map) dj.getTag();
          if (tag != null) {
            s = (String) tag.get("stype");
          }
          if (s != null) {
            che.tjbean.setStype(s);
            // The price floor applies only to a manually typed price (stype "2") and only when
            // price_low is set and positive. Prices picked from a list skip it.
            if ("2".equals(s) && unit.getPrice_low() != null && unit.getPrice_low() > 0) {
              if (unit.getPrice_low() > che.tjbean.getPrice()) {
                Toast.makeText(mActivity, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                return;
              }
            }
          }
          int num = 0;
          try {
            if (sl.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl.getText().toString().trim());
            }
            // An empty quantity gives 0, and negative quantities are clamped to 0. Non-integer
            // text blocks confirm.
            if (num <= 0) num = 0;
            che.tjbean.setAmount(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }
          // Users with the 促销员 power skip the stock check. The check is in base units against the
          // integer in the sysl tag: 3 units of ratio 12 make 36, which is more than 30 left, so
          // 库存不足.
          if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
            if (num * che.tjbean.getRat() > (Integer) sysl.getTag()) {
              Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          // The return price and quantity are parsed the same way but get no price floor and no
          // stock check.
          de = 0.0;
          try {
            de = Double.parseDouble(dj_tui.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mActivity, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
            return;
          } catch (Exception e) {
            de = 0.0;
          }
          che.tjbean.setPrice_tui(de);

          try {
            num = 0;
            if (sl_tui.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl_tui.getText().toString().trim());
            }
            if (num <= 0) num = 0;
            che.tjbean.setAmount_tui(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          // Row total = sale amount × sale price, rounded by myUtil.rounds.
          TextView tots = (TextView) vs.findViewById(R.id.tots);
          tots.setText(
              "" + myUtil.rounds(che.tjbean.getAmount() * (double) che.tjbean.getPrice()));

          TextView pc = (TextView) vs.findViewById(R.id.pc);
          pc.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
          TextView tv_dj = (TextView) vs.findViewById(R.id.dj);
          tv_dj.setText(che.tjbean.getPrice() + "元/" + unit.getUnit_name());

          TextView tv_sl = (TextView) vs.findViewById(R.id.sl);
          tv_sl.setText(che.tjbean.getAmount() + unit.getUnit_name());

          LinearLayout ll_xiaoshou = (LinearLayout) vs.findViewById(R.id.ll_xiaoshou);
          LinearLayout ll_tui = (LinearLayout) vs.findViewById(R.id.ll_tui);
          Integer amount = che.tjbean.getAmount();
          // Each section of the row is shown only for a non-zero amount.
          if (amount != null && amount != 0) {
            ll_xiaoshou.setVisibility(View.VISIBLE);
          } else {
            ll_xiaoshou.setVisibility(View.GONE);
          }
          amount = che.tjbean.getAmount_tui();
          if (amount != null && amount != 0) {
            ll_tui.setVisibility(View.VISIBLE);
            TextView pc_tui = (TextView) vs.findViewById(R.id.pc_tui);
            TextView dj_tui = (TextView) vs.findViewById(R.id.dj_tui);
            TextView sl_tui = (TextView) vs.findViewById(R.id.sl_tui);
            TextView tots_tui = (TextView) vs.findViewById(R.id.tots_tui);

            sl_tui.setText(che.tjbean.getAmount_tui() == null ? ""
                : che.tjbean.getAmount_tui() + che.tjbean.getUnit_name_tui());
            if (TextUtils.isEmpty(che.tjbean.getBatch_tui())) {
              pc_tui.setText("无批次");
            } else {
              pc_tui.setText(che.tjbean.getBatch_tui());
            }
            if (che.tjbean.getPrice_tui() != null) {
              dj_tui.setText(che.tjbean.getPrice_tui() + "元/" + che.tjbean.getUnit_name_tui());
              tots_tui.setText("" + myUtil.rounds(
                  che.tjbean.getPrice_tui() * (double) che.tjbean.getAmount_tui()));
            }
          } else {
            ll_tui.setVisibility(View.GONE);
          }

          // 销和退的数量不能同时为 0
          if (che.tjbean.getAmount() + che.tjbean.getAmount_tui() <= 0) {
            // This check runs only after che.tjbean and the row view vs are updated. A rejected
            // confirm therefore still shows the new figures in the row, though the dialog stays
            // open.
            ToastUtil.showToast("销和退的数量不能同时为 0");
            return;
          }
          // 刷新一次换货总数量
          tvNumHuanhuo.setText("" + gettot_huanhuo());
          // 刷新合计金额
          refreshMoney();

          // Clearing dia1 lets the next call open a fresh dialog without the close step at the
          // top.
          dia1.dismiss();
          dia1.cancel();
          dia1 = null;
        }
      });
    } else {

      final TextView pcxz_tui = (TextView) window.findViewById(R.id.pcxz_tui);
      final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
      RelativeLayout rl_scrq = (RelativeLayout) window.findViewById(R.id.rl_scrq);
      pcxz_tui.setText("无批次");
      pcxz.setText("无批次");
      rl_scrq.setVisibility(View.INVISIBLE);

      final Button dw1 = (Button) window.findViewById(R.id.dw1);
      final Button dw2 = (Button) window.findViewById(R.id.dw2);
      final Button dw3 = (Button) window.findViewById(R.id.dw3);

      dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
      dw1.setText("套");
      dw1.setVisibility(View.VISIBLE);
      dw2.setVisibility(View.GONE);
      dw3.setVisibility(View.GONE);
      final TextView sysl = (TextView) window.findViewById(R.id.sysl);

      TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
      jgsz.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ToastUtil.showToast("组合套餐不能修改价格");

        }
      });
      TextView szzp = (TextView) window.findViewById(R.id.szzp);
      szzp.setVisibility(View.GONE);

      final EditText sl = (EditText) window.findViewById(R.id.sl);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount() != null) sl.setText("" + che.tjbean.getAmount());
      }

      // 退货区
      gbean_tui = che.tjbean;
      if (gbean_tui.getAmount_tui() == null || TextUtils.isEmpty(
          gbean_tui.getUnit_name_tui())) {
        gbean_tui.setUnit_name_tui(che.tjbean.getUnit_name());
        gbean_tui.setGpuid_tui(che.tjbean.getGpuid());
      }

      final EditText dj_tui = (EditText) window.findViewById(R.id.dj_tui);
      if (che.tjbean.getPrice() != null) {
        dj_tui.setText("" + che.tjbean.getPrice());
      }
      dj_tui.setEnabled(false);

      //退货原因
      TextView returnType = window.findViewById(R.id.returnType);
      if (che.tjbean.getReturnType() != null) {
        for (CommonBean commonBean : this.returnType) {
          if (commonBean.getCid().equals(che.tjbean.getReturnType())) {
            returnType.setText(commonBean.getCname());
            break;
          }
        }
      }

      returnType.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity, "请选择退货原因", returnTypeList,
                  new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view,
                                                      int position, long id) {
                      TextView te1 = (TextView) view.findViewById(R.id.te1);
                      TextView te2 = (TextView) view.findViewById(R.id.te2);


                      che.tjbean.setReturnType(te1.getText().toString());
                      returnType.setText(te2.getText());
                      dia2.dismiss();
                    }
                  }, null);
        }
      });

      final Button dw1_tui = (Button) window.findViewById(R.id.dw1_tui);
      final Button dw2_tui = (Button) window.findViewById(R.id.dw2_tui);
      final Button dw3_tui = (Button) window.findViewById(R.id.dw3_tui);

      dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
      dw1_tui.setText("套");
      dw1_tui.setVisibility(View.VISIBLE);

      //	显示价格
      final TextView jgsz_tui = (TextView) window.findViewById(R.id.jgsz_tui);
      dj_tui.setText(che.tjbean.getPrice_tui() == null ? (che.tjbean.getPrice() == null ? ""
          : che.tjbean.getPrice() + "") : che.tjbean.getPrice_tui() + "");
      jgsz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ToastUtil.showToast("组合套餐不能修改价格");

        }
      });
      final EditText sl_tui = (EditText) window.findViewById(R.id.sl_tui);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount_tui() != null) sl_tui.setText("" + che.tjbean.getAmount_tui());
      }

      Button qd = (Button) dia1.findViewById(R.id.qd);
      qd.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Set confirm checks only quantities, with no stock check. che.tjbean.getPrice() must be
          // non-null, since it is unboxed for the total.
          int num = 0;
          try {
            if (sl.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl.getText().toString().trim());
            }
            if (num <= 0) num = 0;
            che.tjbean.setAmount(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          try {
            num = 0;
            if (sl_tui.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl_tui.getText().toString().trim());
            }
            if (num <= 0) num = 0;
            che.tjbean.setAmount_tui(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          TextView tots = (TextView) vs.findViewById(R.id.tots);
          tots.setText(
              "" + myUtil.rounds(che.tjbean.getAmount() * (double) che.tjbean.getPrice()));

          TextView tv_sl = (TextView) vs.findViewById(R.id.sl);
          tv_sl.setText(che.tjbean.getAmount() + "套" );

          LinearLayout ll_xiaoshou = (LinearLayout) vs.findViewById(R.id.ll_xiaoshou);
          LinearLayout ll_tui = (LinearLayout) vs.findViewById(R.id.ll_tui);
          Integer amount = che.tjbean.getAmount();
          if (amount != null && amount != 0) {
            ll_xiaoshou.setVisibility(View.VISIBLE);
          } else {
            ll_xiaoshou.setVisibility(View.GONE);
          }
          amount = che.tjbean.getAmount_tui();
          if (amount != null && amount != 0) {
            ll_tui.setVisibility(View.VISIBLE);
            TextView pc_tui = (TextView) vs.findViewById(R.id.pc_tui);
            TextView dj_tui = (TextView) vs.findViewById(R.id.dj_tui);
            TextView sl_tui = (TextView) vs.findViewById(R.id.sl_tui);
            TextView tots_tui = (TextView) vs.findViewById(R.id.tots_tui);

            sl_tui.setText(che.tjbean.getAmount_tui() == null ? ""
                : che.tjbean.getAmount_tui() + "套");
            if (TextUtils.isEmpty(che.tjbean.getBatch_tui())) {
              pc_tui.setText("无批次");
            } else {
              pc_tui.setText(che.tjbean.getBatch_tui());
            }
            if (che.tjbean.getPrice_tui() != null) {
              tots_tui.setText("" + myUtil.rounds(
                  che.tjbean.getPrice_tui() * (double) che.tjbean.getAmount_tui()));
            }
          } else {
            ll_tui.setVisibility(View.GONE);
          }

          // 销和退的数量不能同时为 0
          if (che.tjbean.getAmount() + che.tjbean.getAmount_tui() <= 0) {
            // As in the single-goods branch, the row view is already updated when this rejects.
            ToastUtil.showToast("销和退的数量不能同时为 0");
            return;
          }
          // 刷新一次换货总数量
          tvNumHuanhuo.setText("" + gettot_huanhuo());
          // 刷新合计金额
          refreshMoney();

          dia1.dismiss();
          dia1.cancel();
          dia1 = null;
        }
      });
    }
    // Puts back the snapshot taken on open, discarding every edit made in this dialog.
    qx.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SaleGoods2PDA b = (SaleGoods2PDA) v.getTag();
        che.tjbean = b;
        dia1.dismiss();
        dia1.cancel();
        dia1 = null;
      }
    });
  }
}

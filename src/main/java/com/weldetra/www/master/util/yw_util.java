/*
 * Resolves goods prices for a customer and unit from two sources: rows read through
 * dbhelpUtil.getPrice filtered by goods id, customer id, unit cid and itype, and a tier price
 * taken from GoodsUnits2PDA by the customerType key "price0" to "price14". The list-returning
 * methods turn each row into a one-entry map from SrtItype() to the price text and then append a
 * map keyed 适用价格 holding the tier price when it is above zero. The double-returning getPrice picks
 * a single value instead, and the two getview methods inflate feiyong_item rows for
 * CustomerExpenseGoods.
 */
package com.weldetra.www.master.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.GoodsPrice2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.db.dbhelpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class yw_util  {

    /**
     * Rows are sorted by itype ascending; isService == 1 keeps only itype 3 rows and any other
     * value keeps every row except itype 3. The result holds one map per row with an optional tier
     * map last, so it is empty when there are no rows and no positive tier price.
     */
    public static ArrayList<Object> getPrice(Context context, String customerId, String customerType, GoodsUnits2PDA goodsUnits2PDA, String goods_id,int isService) {
        ArrayList<Object> prices = new ArrayList<Object>();
        List<GoodsPrice2PDA> goodsPrice2PDAList;
        if (isService==1){
            goodsPrice2PDAList = dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype=3", new String[]{"" + goods_id, "" + customerId, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        }else {
            goodsPrice2PDAList = dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype!=3", new String[]{"" + goods_id, "" + customerId, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        }
        // Each row becomes its own single-entry map, so two rows with the same SrtItype() stay as
        // separate entries instead of overwriting each other.
        for (GoodsPrice2PDA goodsPrice2PDA : goodsPrice2PDAList) {
            HashMap<String, String> price = new HashMap<String, String>();
            price.put(goodsPrice2PDA.SrtItype(), "" + goodsPrice2PDA.getPrice());
            prices.add(price);
        }
        // An unrecognised or null customerType leaves v at 0; for example "price2" with
        // getPrice2() returning 12.5 adds the map 适用价格 → "12.5", while a tier price of 0 or below
        // adds nothing.
        double v = 0;
        HashMap<String, String> price = new HashMap<String, String>();
        if ("price0".equals(customerType)) {
            v = goodsUnits2PDA.getPrice0();
        } else if ("price1".equals(customerType)) {
            v = goodsUnits2PDA.getPrice1();
        } else if ("price2".equals(customerType)) {
            v = goodsUnits2PDA.getPrice2();
        } else if ("price3".equals(customerType)) {
            v = goodsUnits2PDA.getPrice3();
        } else if ("price4".equals(customerType)) {
            v = goodsUnits2PDA.getPrice4();
        } else if ("price5".equals(customerType)) {
            v = goodsUnits2PDA.getPrice5();
        } else if ("price6".equals(customerType)) {
            v = goodsUnits2PDA.getPrice6();
        } else if ("price7".equals(customerType)) {
            v = goodsUnits2PDA.getPrice7();
        } else if ("price8".equals(customerType)) {
            v = goodsUnits2PDA.getPrice8();
        } else if ("price9".equals(customerType)) {
            v = goodsUnits2PDA.getPrice9();
        } else if ("price10".equals(customerType)) {
            v = goodsUnits2PDA.getPrice10();
        } else if ("price11".equals(customerType)) {
            v = goodsUnits2PDA.getPrice11();
        } else if ("price12".equals(customerType)) {
            v = goodsUnits2PDA.getPrice12();
        } else if ("price13".equals(customerType)) {
            v = goodsUnits2PDA.getPrice13();
        } else if ("price14".equals(customerType)) {
            v = goodsUnits2PDA.getPrice14();
        }
        if (v > 0) {
            price.put("适用价格", "" + v);
            prices.add(price);
        }
        return prices;
    }

    /**
     * Takes no customer id; it passes only the goods id and unit cid as query arguments and builds
     * the list the same way as the overload above.
     */
    public static ArrayList<Object> getPrice(Context context, String customerType, GoodsUnits2PDA goodsUnits2PDA, String goods_id,int isService) {
        ArrayList<Object> prices = new ArrayList<Object>();
        List<GoodsPrice2PDA> goodsPrice2PDAList;
        if (isService==1){
            goodsPrice2PDAList = dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype=3", new String[]{"" + goods_id, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        }else {
            goodsPrice2PDAList = dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype!=3", new String[]{"" + goods_id, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        }
        for (GoodsPrice2PDA goodsPrice2PDA : goodsPrice2PDAList) {
            HashMap<String, String> price = new HashMap<String, String>();
            price.put(goodsPrice2PDA.SrtItype(), "" + goodsPrice2PDA.getPrice());
            prices.add(price);
        }
        double v = 0;
        HashMap<String, String> price = new HashMap<String, String>();
        if ("price0".equals(customerType)) {
            v = goodsUnits2PDA.getPrice0();
        } else if ("price1".equals(customerType)) {
            v = goodsUnits2PDA.getPrice1();
        } else if ("price2".equals(customerType)) {
            v = goodsUnits2PDA.getPrice2();
        } else if ("price3".equals(customerType)) {
            v = goodsUnits2PDA.getPrice3();
        } else if ("price4".equals(customerType)) {
            v = goodsUnits2PDA.getPrice4();
        } else if ("price5".equals(customerType)) {
            v = goodsUnits2PDA.getPrice5();
        } else if ("price6".equals(customerType)) {
            v = goodsUnits2PDA.getPrice6();
        } else if ("price7".equals(customerType)) {
            v = goodsUnits2PDA.getPrice7();
        } else if ("price8".equals(customerType)) {
            v = goodsUnits2PDA.getPrice8();
        } else if ("price9".equals(customerType)) {
            v = goodsUnits2PDA.getPrice9();
        } else if ("price10".equals(customerType)) {
            v = goodsUnits2PDA.getPrice10();
        } else if ("price11".equals(customerType)) {
            v = goodsUnits2PDA.getPrice11();
        } else if ("price12".equals(customerType)) {
            v = goodsUnits2PDA.getPrice12();
        } else if ("price13".equals(customerType)) {
            v = goodsUnits2PDA.getPrice13();
        } else if ("price14".equals(customerType)) {
            v = goodsUnits2PDA.getPrice14();
        }
        if (v > 0) {
            price.put("适用价格", "" + v);
            prices.add(price);
        }
        return prices;
    }

    /**
     * Returns one price: the first row with itype other than 1 and 3, which the ascending sort
     * makes the lowest itype, else the tier price when above zero, else -1. With rows of itype 2
     * at 8.0 and itype 4 at 9.0 it returns 8.0; a row's price is returned even when it is zero.
     */
    public static double getPrice(Context context, String customerId, String customerType, GoodsUnits2PDA goodsUnits2PDA, String goods_id) {
        List<GoodsPrice2PDA> goodsPrice2PDAList=dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype!=3 and itype!=1", new String[]{"" + goods_id, "" + customerId, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        // The size check guards get(0) on an empty result.
        if (goodsPrice2PDAList.size()>0){
            return goodsPrice2PDAList.get(0).getPrice();
        }else {
            double v = 0;
            if ("price0".equals(customerType)) {
                v = goodsUnits2PDA.getPrice0();
            } else if ("price1".equals(customerType)) {
                v = goodsUnits2PDA.getPrice1();
            } else if ("price2".equals(customerType)) {
                v = goodsUnits2PDA.getPrice2();
            } else if ("price3".equals(customerType)) {
                v = goodsUnits2PDA.getPrice3();
            } else if ("price4".equals(customerType)) {
                v = goodsUnits2PDA.getPrice4();
            } else if ("price5".equals(customerType)) {
                v = goodsUnits2PDA.getPrice5();
            } else if ("price6".equals(customerType)) {
                v = goodsUnits2PDA.getPrice6();
            } else if ("price7".equals(customerType)) {
                v = goodsUnits2PDA.getPrice7();
            } else if ("price8".equals(customerType)) {
                v = goodsUnits2PDA.getPrice8();
            } else if ("price9".equals(customerType)) {
                v = goodsUnits2PDA.getPrice9();
            } else if ("price10".equals(customerType)) {
                v = goodsUnits2PDA.getPrice10();
            } else if ("price11".equals(customerType)) {
                v = goodsUnits2PDA.getPrice11();
            } else if ("price12".equals(customerType)) {
                v = goodsUnits2PDA.getPrice12();
            } else if ("price13".equals(customerType)) {
                v = goodsUnits2PDA.getPrice13();
            } else if ("price14".equals(customerType)) {
                v = goodsUnits2PDA.getPrice14();
            }
            if (v > 0) {
                return  v;
            }
        }
        // -1 means neither source gave a price, so callers must check for it before using the
        // value.
        return -1 ;
    }

    /**
     * Same shape as the list-returning getPrice but limited to itype 4 rows, with no isService
     * switch.
     */
    public static ArrayList<Object> get_Tui_Price(Context context, String customerId, String customerType, GoodsUnits2PDA goodsUnits2PDA,String goods_id) {
        ArrayList<Object> prices = new ArrayList<Object>();
        List<GoodsPrice2PDA> goodsPrice2PDAList = dbhelpUtil.getPrice(context, null, "gpid=? and scid=? and gpuid=? and itype=4", new String[]{""+goods_id, "" + customerId, "" + goodsUnits2PDA.getCid()}, null, "itype asc");
        for (GoodsPrice2PDA goodsPrice2PDA: goodsPrice2PDAList) {
            HashMap<String,String> price=new HashMap<String,String>();
            price.put(goodsPrice2PDA.SrtItype(),""+goodsPrice2PDA.getPrice());
            prices.add(price);
        }
        double v=0;
        HashMap<String,String> price=new HashMap<String,String>();
        if ("price0".equals(customerType)) {
            v=goodsUnits2PDA.getPrice0();
        } else if ("price1".equals(customerType)) {
            v=goodsUnits2PDA.getPrice1();
        } else if ("price2".equals(customerType)) {
            v=goodsUnits2PDA.getPrice2();
        } else if ("price3".equals(customerType)) {
            v=goodsUnits2PDA.getPrice3();
        } else if ("price4".equals(customerType)) {
            v=goodsUnits2PDA.getPrice4();
        } else if ("price5".equals(customerType)) {
            v=goodsUnits2PDA.getPrice5();
        } else if ("price6".equals(customerType)) {
            v=goodsUnits2PDA.getPrice6();
        } else if ("price7".equals(customerType)) {
            v=goodsUnits2PDA.getPrice7();
        } else if ("price8".equals(customerType)) {
            v=goodsUnits2PDA.getPrice8();
        } else if ("price9".equals(customerType)) {
            v=goodsUnits2PDA.getPrice9();
        } else if ("price10".equals(customerType)) {
            v=goodsUnits2PDA.getPrice10();
        } else if ("price11".equals(customerType)) {
            v=goodsUnits2PDA.getPrice11();
        } else if ("price12".equals(customerType)) {
            v=goodsUnits2PDA.getPrice12();
        }else if ("price13".equals(customerType)) {
            v=goodsUnits2PDA.getPrice13();
        }else if ("price14".equals(customerType)) {
            v=goodsUnits2PDA.getPrice14();
        }
        if(v>0) {
            price.put("适用价格",""+ v);
            prices.add(price);
        }
        return prices;
    }

    /**
     * Inflates a feiyong_item row and fills name, amount and batch; the long-click listener goes
     * on the row's root view so the caller gets the whole row.
     */
    public static View getview(Context context, CustomerExpenseGoods customerExpenseGoods, View.OnLongClickListener l) {
        View view = LayoutInflater.from(context).inflate(R.layout.feiyong_item, null);
        TextView goods_name = view.findViewById(R.id.goods_name);
        TextView goods_amount = view.findViewById(R.id.goods_amount);
        TextView goods_xilie = view.findViewById(R.id.pc);
        TextView price = view.findViewById(R.id.price);
        TextView payment = view.findViewById(R.id.payment);
        view.setOnLongClickListener(l);
        String name = customerExpenseGoods.getGoods_name();
        // Items whose iscl is "1" get the 【处理】 suffix on their name.
        if ("1".equals(customerExpenseGoods.getIscl())) {
            name = name + "【处理】";
        }
        goods_name.setText(name);
        // Amount and unit name are joined with no space, so 3 and "kg" show as "3kg".
        goods_amount.setText(customerExpenseGoods.getAmount() + customerExpenseGoods.getUnit_name());
        // An empty or null batch shows the 无批次 text instead.
        goods_xilie.setText(TextUtils.isEmpty(customerExpenseGoods.getBatch())?"无批次":customerExpenseGoods.getBatch());
        return view;
    }

    /**
     * Same row as getview, plus price and payment views that are made visible only when flag is
     * "1"; flag must not be null. Their text is filled from getPrice0 and getMoney_price0 in every
     * case, so only visibility depends on flag.
     */
    public static View getview2(Context context, CustomerExpenseGoods customerExpenseGoods,String flag, View.OnLongClickListener l) {
        View view = LayoutInflater.from(context).inflate(R.layout.feiyong_item, null);
        TextView goods_name = view.findViewById(R.id.goods_name);
        TextView goods_amount = view.findViewById(R.id.goods_amount);
        TextView goods_xilie = view.findViewById(R.id.pc);
        TextView price = view.findViewById(R.id.price);
        TextView payment = view.findViewById(R.id.payment);
        if (flag.equals("1")){
            price.setVisibility(View.VISIBLE);
            payment.setVisibility(View.VISIBLE);
        }
        view.setOnLongClickListener(l);
        String name = customerExpenseGoods.getGoods_name();
        if ("1".equals(customerExpenseGoods.getIscl())) {
            name = name + "【处理】";
        }
        goods_name.setText(name);
        goods_amount.setText(customerExpenseGoods.getAmount() + customerExpenseGoods.getUnit_name());
        goods_xilie.setText(TextUtils.isEmpty(customerExpenseGoods.getBatch())?"无批次":customerExpenseGoods.getBatch());
        price.setText(""+customerExpenseGoods.getPrice0());
        payment.setText(""+customerExpenseGoods.getMoney_price0());
        return view;
    }
}

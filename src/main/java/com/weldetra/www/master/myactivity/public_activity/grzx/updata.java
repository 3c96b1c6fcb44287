package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsPrice2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 数据更新: downloads the data dictionaries into the SQLite tables the sales screens read. Each key's
 * preference holds the yyyyMMdd of its last good download, and "loaddate" that of the last full
 * update. Extra Isauto=true fetches only the due dictionaries and closes the screen when done; a
 * manual update fetches all of them.
 */
public class updata extends Base_activity {

    private static boolean loading;
    // preference key, table, name shown and reply type of each dictionary, in download order
    private final String[] keys = {"goodsList", "unitsList", "allprice", "realGoodsNum", "storageList", "my_custimer_list"};
    private final String[] urls = {Constansss.goodsList, Constansss.unitsList, Constansss.allprice, Constansss.realGoodsNum, Constansss.storageList, Constansss.my_custimer_list};
    private final String[] tables = {"Goods2PDA", "GoodsUnits2PDA", "GoodsPrice2PDA", "Car_Goods_amount", "Stroage2PDA", "CustomerDetail"};
    private final String[] names = {"商品", "商品单位", "商品价格", "车库库存", "仓库", "门店"};
    private final List<TypeToken<? extends List<?>>> types = Arrays.asList(new TypeToken<List<Goods2PDA>>() {}, new TypeToken<List<GoodsUnits2PDA>>() {},
            new TypeToken<List<GoodsPrice2PDA>>() {}, new TypeToken<List<Car_Goods_amount>>() {}, new TypeToken<List<Stroage2PDA>>() {}, new TypeToken<List<CustomerDetail>>() {});
    int step;
    boolean isauto, allok, closed;
    TextView updata_text;
    ProgressBar updata_pro;
    Button updata_bt;
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_layout);
        isauto = getIntent().getBooleanExtra("Isauto", false);
        updata_text = (TextView) findViewById(R.id.updata_text);
        updata_pro = (ProgressBar) findViewById(R.id.updata_pro);
        updata_pro.setMax(keys.length);
        updata_bt = (Button) findViewById(R.id.updata_bt);
        updata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        ((LinearLayout) findViewById(R.id.black)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (closed) {
                    return;
                }
                if (msg.what == 100) {
                    List<?> list = myUtil.Http_Return_Check(updata.this, msg.obj + "", types.get(step), true);
                    // an empty list leaves the table empty and still counts as up to date
                    if (list != null && dbhelpUtil.DellDataBytableName(updata.this, tables[step])) {
                        SharedPreferencesUtil.getInstance(updata.this).remove(keys[step]);
                        if (list.size() == 0 || dbhelpUtil.insert_Bean(updata.this, list)) {
                            writeupset(updata.this, keys[step]);
                            if (list.size() > 0 && "CustomerDetail".equals(tables[step])) {
                                sendBroadcast(new Intent(myApplication.upload_Customer_ok));
                            }
                        } else {
                            allok = false;
                        }
                    } else {
                        allok = false;
                    }
                } else {
                    allok = false;
                }
                next();
            }
        };
        start();
    }

    private void start() {
        loading = true;
        allok = true;
        step = -1;
        updata_bt.setEnabled(false);
        next();
    }

    private void next() {
        step++;
        while (isauto && step < keys.length && !readupset(this, keys[step])) {
            step++;
        }
        updata_pro.setProgress(step);
        if (step < keys.length) {
            updata_text.setText("正在更新" + names[step] + "信息……");
            Map<String, String> map = new HashMap<String, String>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            MyHttpClient.Post_To_Url(this, map, hand, urls[step], new Net_Wrong_Type_Bean(101, 102, 103, 100));
            return;
        }
        loading = false;
        updata_bt.setEnabled(true);
        // A failed automatic run also marks the day, so its caller does not restart it on every
        // resume; the failed dictionaries stay due under their own keys.
        if (allok || isauto) {
            writeupset(this, "loaddate");
        }
        updata_text.setText(allok ? "数据更新完成" : "部分数据更新失败，请重新更新");
        if (isauto) {
            if (!allok) {
                Toast.makeText(this, "数据更新失败，请到个人中心数据更新", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        closed = true;
        loading = false;
        super.onDestroy();
    }

    /**
     * True while a download runs.
     */
    public static boolean isloading() {
        return loading;
    }

    /**
     * True when the dictionary of key is due: its preference does not hold today's yyyyMMdd.
     */
    public static boolean readupset(Context context, String key) {
        return !gettoday(context).equals(SharedPreferencesUtil.getInstance(context).read(key));
    }

    /**
     * Marks the dictionary of key as loaded today.
     */
    public static void writeupset(Context context, String key) {
        SharedPreferencesUtil.getInstance(context).write(key, gettoday(context));
    }

    private static String gettoday(Context context) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(myUtil.getnowtimes(context)));
    }
}

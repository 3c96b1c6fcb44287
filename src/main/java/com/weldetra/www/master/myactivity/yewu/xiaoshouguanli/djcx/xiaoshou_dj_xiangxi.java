/*
 * Shows the details of one sale or return document and can print it over Bluetooth. onCreate reads
 * the passed Form and a type code (1 or 3 for sale, 2 or 4 for return), then getdata posts the
 * form's cid to the sale or return detail endpoint. The reply arrives through the Handler, which
 * replaces bean with the parsed Form. buidData then splits the rows into plain goods and
 * combination groups and builds a flat print list, and setview fills the header, both lists and
 * the print controls. printData sends that flat list and a copy count to PrintUtil.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.FormDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_danju;
import com.weldetra.www.master.myAdapter.djcx_xiaoshou_xiangxi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售---单据查询---一张销售或者订单的详情
 */

public class xiaoshou_dj_xiangxi extends BaseBluetooth_activity {
    TextView ck;

    /**
     * Starts as the Form from the intent and is used only for its cid in getdata; the Handler then
     * swaps it for the Form parsed from the server reply, which every later step reads.
     */
    Form bean;//传送过来的对象

    LinearLayout black;

    TextView dh;//单号
    TextView mdmc;//客户名称
    TextView ckmc;//仓库名称
    TextView ssje;//实收金额
    TextView zkje;//折扣金额
    TextView yskc;//预收款冲
    TextView qkje;//欠款金额

    TextView mark;// 备注
    TextView jskh;// 结算客户

    LinearLayout markLine, jskhLine;

    TextView text_1, text_2, text_3, text_4;

    /**
     * Stays -1 unless the intent supplies it, and onCreate closes the screen for any value of 0 or
     * below; 1 and 3 are treated as sales, 2 and 4 as returns.
     */
    int type = -1;

    TextView tv_time;

    //ListView 销售商品
    List<FormDetail> bean_list = new ArrayList<>();
    /**
     * Gets an adapter only when the form has combination groups; plain goods go to the ListView
     * instead.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    //打印用的销售商品列表，组合销售单一个打印参数
    List<FormDetail> bean_list_dayin = new ArrayList<>();

    //联网---
    ProgressDialog pro;
    /**
     * Created in onCreate before getdata, so MyHttpClient has a target; message.what selects
     * either success parsing or an error toast.
     */
    Handler hand;

    /**
     * One entry per combination group, built by buidData, each holding its child rows as
     * sub-items; shown in the RecyclerView and flattened to one print row per group.
     */
    List<ZuhexiaoshouBean> zuhe_list = new ArrayList<>();

    private ZuhexiaoshouAdapter_danju myZuheAdapter;
    /**
     * Working state for buidData: the group being filled and its child list are kept across loop
     * iterations, so consecutive rows with the same zhxs_id add to the same group.
     */
    private ZuhexiaoshouBean tempZuhe;
    private ZuhexiaoshouBean.ListBean tempZuhe_listbean;
    private List<ZuhexiaoshouBean.ListBean> beanList;
    /**
     * Last combination id seen by buidData. A row starts a new group only when its id differs from
     * this, so grouping depends on each combination's rows being adjacent: ids A, A, B, A give
     * three groups.
     */
    private String zhxs_id = "";

    /**
     * Together with creater_name, this picks the print call: when both are empty the plain call is
     * used, otherwise the variant that receives both values.
     */
    private String employee_tel;//电话
    private String creater_name;//姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (Form) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", -1);//  1、3:销售   2、4:退货
        employee_tel = getIntent().getStringExtra("employee_tel");
        creater_name = getIntent().getStringExtra("creater_name");
        // A missing Form or a type of 0 or below closes the screen before any layout or request is
        // set up.
        if (bean == null || type <= 0) finish();
        else {
            setContentView(R.layout.danjuchaxun_xiangxi);
            hand = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // Every reply closes the progress dialog first, whatever its code.
                    myUtil.cancelPro(pro);
                    switch (message.what) {
                        // On sale detail success the reply is parsed into a new Form; if parsing
                        // gives null the screen closes, otherwise rows are grouped before the
                        // views read them.
                        case 200:
                            bean = myUtil.Http_Return_Check(xiaoshou_dj_xiangxi.this, message.obj.toString() + "",
                                    new TypeToken<Form>() {
                                    }, true);
                            Log.e("销售单", message.obj.toString() + "");
                            if (bean != null) {
                                // buidData must run before setview, because setview hands
                                // bean_list and zuhe_list to the adapters.
                                buidData();
                                setview();
                            } else finish();
                            break;
                        // Return detail success, delivered under 201 as set in getdata and handled
                        // the same way as 200.
                        case 201:
                            bean = myUtil.Http_Return_Check(xiaoshou_dj_xiangxi.this, message.obj.toString() + "",
                                    new TypeToken<Form>() {
                                    }, true);
                            Log.e("退货单", message.obj.toString() + "");
                            if (bean != null) {
                                buidData();
                                setview();
                            } else finish();
                            break;
                        // Each error code shows a toast and closes the screen, since there is no
                        // form to show.
                        case 401:
                            Toast.makeText(xiaoshou_dj_xiangxi.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(xiaoshou_dj_xiangxi.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            Toast.makeText(xiaoshou_dj_xiangxi.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            };
            getdata();
        }

    }

    /**
     * Walks bean's rows in order. A row with an empty zhxs_id goes to bean_list as a plain item. A
     * row with a zhxs_id either opens a new group, taking its name, amount and prices from that
     * row's zhxs_ fields, or adds a child to the current group. Example: ids '', A, A, B give one
     * plain item, group A with two children and group B with one. Then the print list gets all
     * plain items, followed by one summary row per group.
     */
    private void buidData() {
        // zuhe_list is rebuilt from scratch here, while bean_list and bean_list_dayin are only
        // appended to.
        zuhe_list.clear();
        if (bean.getList().size() > 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                FormDetail detail = bean.getList().get(i);
                if (TextUtils.isEmpty(detail.getZhxs_id())) {//子商品
                    bean_list.add(detail);
                } else if (!TextUtils.isEmpty(detail.getZhxs_id())) {//组商品
                    // Group-level fields come only from the first row of each group; later rows of
                    // the same group add just their own child data.
                    if (!detail.getZhxs_id().equals(zhxs_id)) {//新的组合商品
                        tempZuhe = new ZuhexiaoshouBean();
                        tempZuhe.setCid(detail.getCid());
                        tempZuhe.setZhxs_id(detail.getZhxs_id());
                        tempZuhe.setFormid(detail.getZhxs_formid());// 组合销售的单号都是一样的
                        tempZuhe.setCname(detail.getZhxs_name());
                        tempZuhe.setZhxs_goodsName(detail.getZhxs_name());// 组合商品名称
                        tempZuhe.setMoney_total(detail.getZhxs_money());//组合商品的标准零售单价
                        tempZuhe.setAmount(detail.getZhxs_amount());//数量
                        tempZuhe.setZhxs_sprice(detail.getZhxs_sprice());//组合商品的实际零售单价
                        tempZuhe.setZhxs_payment(detail.getZhxs_payment());//组合商品总金额
                        tempZuhe.setZhxs_moneyd(detail.getZhxs_moneyd());
                        beanList = new ArrayList<>();
                        tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                        tempZuhe_listbean.setAmount(detail.getAmount());
                        tempZuhe_listbean.setCid(detail.getCid());
                        tempZuhe_listbean.setGoodname(detail.getGoods_name());
                        tempZuhe_listbean.setUnit_name(detail.getUnit_name());
                        tempZuhe_listbean.setSaletype(detail.getSaletype());
                        tempZuhe_listbean.setSpec(detail.getSpec());
                        tempZuhe_listbean.setSprice(detail.getSprice());
                        // The first child row uses its own payment, like later rows.
                        tempZuhe_listbean.setPayment(detail.getPayment());
                        tempZuhe_listbean.setIscl(detail.getIscl() + "");
                        tempZuhe_listbean.setBarcode(detail.getBarcode());
                        tempZuhe_listbean.setBatch(detail.getBatch());
                        tempZuhe_listbean.setValid(detail.getValid());
                        tempZuhe_listbean.setGpid(detail.getGpid());
                        tempZuhe_listbean.setGpuid(detail.getGpid());
                        tempZuhe_listbean.setGsid(detail.getGsid());
                        zhxs_id = detail.getZhxs_id();
                        beanList.add(tempZuhe_listbean);
                        // The group holds this same beanList, so children added in the else branch
                        // below appear in the group without being set again.
                        tempZuhe.setSubItems(beanList);
                        zuhe_list.add(tempZuhe);
                    } else {//老的组合商品
                        tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                        tempZuhe_listbean.setAmount(detail.getAmount());
                        tempZuhe_listbean.setCid(detail.getCid());
                        tempZuhe_listbean.setGoodname(detail.getGoods_name());
                        tempZuhe_listbean.setUnit_name(detail.getUnit_name());
                        tempZuhe_listbean.setSaletype(detail.getSaletype());
                        tempZuhe_listbean.setSpec(detail.getSpec());
                        tempZuhe_listbean.setSprice(detail.getSprice());
                        tempZuhe_listbean.setPayment(detail.getPayment());
                        tempZuhe_listbean.setIscl(detail.getIscl() + "");
                        tempZuhe_listbean.setBarcode(detail.getBarcode());
                        tempZuhe_listbean.setBatch(detail.getBatch());
                        tempZuhe_listbean.setValid(detail.getValid());
                        tempZuhe_listbean.setGpid(detail.getGpid());
                        tempZuhe_listbean.setGpuid(detail.getGpid());
                        tempZuhe_listbean.setGsid(detail.getGsid());
                        beanList.add(tempZuhe_listbean);
                    }
                }
            }
        }
        //把子商品添加到打印的bean_list_dayin
        bean_list_dayin.addAll(bean_list);
        //把组合商品添加到打印的bean_list_dayin
        if (zuhe_list != null && zuhe_list.size() > 0) {
            // Each group becomes one print row counted in sets, priced with zhxs_moneyd and
            // totalled with money_total, so the printout lists the combination rather than its
            // children.
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean zuhe = zuhe_list.get(i);
                FormDetail detail_combination = new FormDetail();
                detail_combination.setGoods_name(zuhe.getZhxs_goodsName());
                detail_combination.setAmount(zuhe.getAmount());
                detail_combination.setSaletype("正常");
                detail_combination.setUnit_name("套");
                detail_combination.setSprice(zuhe.getZhxs_moneyd());
                detail_combination.setPayment(zuhe.getMoney_total());
                bean_list_dayin.add(detail_combination);
            }
        }
    }

    /**
     * Binds the header texts, labels and lists from bean, and wires the back button and the print
     * controls. The print controls are wired only when the layout contains them.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dh = (TextView) findViewById(R.id.dh);
        // Text fields fall back to an empty string when the form value is null.
        dh.setText(bean.getFormid() == null ? "" : bean.getFormid() + "");
        mdmc = (TextView) findViewById(R.id.mdmc);
        mdmc.setText(bean.getCustomer_name() == null ? "" : bean.getCustomer_name() + "");
        ckmc = (TextView) findViewById(R.id.ckmc);
        ckmc.setText(bean.getStorage() == null ? "" : bean.getStorage() + "");
        ssje = (TextView) findViewById(R.id.ssje);
        ssje.setText(myUtil.rounds(bean.getMoney_shifu()) + "");
        zkje = (TextView) findViewById(R.id.zkje);
        zkje.setText(myUtil.rounds(bean.getMoney_zhekou()) + "");
        qkje = (TextView) findViewById(R.id.qkje);
        qkje.setText(myUtil.rounds(bean.getMoney_yingshou()) + "");
        yskc = (TextView) findViewById(R.id.yskc);
        yskc.setText(myUtil.rounds(bean.getMoney_yushoukouchu()) + "");

        text_1 = (TextView) findViewById(R.id.text_1);
        text_2 = (TextView) findViewById(R.id.text_2);
        text_3 = (TextView) findViewById(R.id.text_3);
        text_4 = (TextView) findViewById(R.id.text_4);

        mark = (TextView) findViewById(R.id.mark);
        jskh = (TextView) findViewById(R.id.jskh);//结算客户

        if (bean.getMark() != null && !"".equals(bean.getMark())) {
            markLine = (LinearLayout) findViewById(R.id.markLine);
            markLine.setVisibility(View.VISIBLE);
            mark.setText(bean.getMark().trim() + "");
        }

        if (bean.getFinalcsName() != null && !"".equals(bean.getFinalcsName())) {
            jskhLine = (LinearLayout) findViewById(R.id.jskhLine);
            jskhLine.setVisibility(View.VISIBLE);
            jskh.setText(bean.getFinalcsName().trim());
        }

        // For sales, a positive bank-transfer amount replaces the received amount in ssje and
        // renames its label; an isource of 5 or more relabels the fourth field as an order-payment
        // deduction.
        if (type == 1 || type == 3) {
            if (myUtil.rounds(bean.getMoney_bankkou()) > 0) {
                text_1.setText("转账金额");//转账取会金额
                ssje.setText(myUtil.rounds(bean.getMoney_bankkou()) + "");
            } else text_1.setText("实收金额");//实收金额
            text_2.setText("抹零金额");
            text_3.setText("新增欠款");
            text_4.setText("预收款扣除");
            if(bean.getIsource()>=5)text_4.setText("订货款扣除");
        } else {
            if (myUtil.rounds(bean.getMoney_bankkou()) > 0) {
                text_1.setText("转账金额");//转账取会金额
                ssje.setText(myUtil.rounds(bean.getMoney_bankkou()) + "");
            } else text_1.setText("实退金额");//实退金额
            text_2.setText("抹零金额");
            text_3.setText("冲抵欠款");
            text_4.setText("冲抵预收");
        }

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(bean.getCreatetime());

        recyclerView = findViewById(R.id.recyclerView);
        //子商品数据
        ListView mlistview = (ListView) findViewById(R.id.mlistview);
        // Plain items go to the ListView, whose height is then fixed to its full content so it
        // does not scroll on its own.
        mlistview.setAdapter(new djcx_xiaoshou_xiangxi_adapter(this, bean_list));
        setListViewHeight(mlistview);
        //set 组合商品数据
        if (zuhe_list != null && zuhe_list.size() > 0) {
            List<MultiItemEntity> data = new ArrayList<>();
            data.addAll(zuhe_list);
            myZuheAdapter = new ZuhexiaoshouAdapter_danju(data);
            recyclerView.setAdapter(myZuheAdapter);
            // The layout manager is created once and the divider is added with it, so a repeat
            // call does not stack dividers.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);
        }


        ck = (TextView) findViewById(R.id.ck);
        // Type only sets the warehouse label here; values outside 1 to 4 leave it as laid out.
        if (type == 1 || type == 3) {
            ck.setText("出货仓库");
        } else if (type == 2 || type == 4) {
            ck.setText("退货仓库");
        }

        //打印模块-----------------------------------------------------------
        Button button1 = (Button) findViewById(R.id.print_connect);
        if (button1 != null)
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show_blue_alert();
                }
            });
        final TextView dy_fs = (TextView) findViewById(R.id.dy_fs);
        //打印份数的减号
        TextView dy_jian = (TextView) findViewById(R.id.dy_jian);
        if (dy_jian != null) {
            dy_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Minus keeps the copy count at 1 or more: '1' becomes 0 and is set back
                        // to 1, and non-numeric text resets to 1.
                        int fs = Integer.parseInt(dy_fs.getText().toString().trim()) - 1;
                        if (fs < 1) fs = 1;
                        dy_fs.setText("" + fs);
                    } catch (Exception ex) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        //打印份数的加
        TextView dy_jia = (TextView) findViewById(R.id.dy_jia);
        if (dy_jia != null) {
            dy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Plus keeps the count at 3 or less: '3' becomes 4 and is set back to 3.
                        int fs = Integer.parseInt(dy_fs.getText().toString().trim()) + 1;
                        if (fs > 3) fs = 3;
                        dy_fs.setText("" + fs);
                    } catch (Exception ex) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        //打印-----
        Button print = (Button) findViewById(R.id.print);
        if (print != null) {
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A count that fails to parse leaves the default of 1 copy.
                    int num = 1;
                    try {
                        num = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception ex) {
                    }
                    printData(num);
                }
            });
        }
    }

    /**
     * Adds up the measured height of every row, each measured at the full window width, then adds
     * one divider between each pair of rows and sets that as the ListView height. Example: three
     * rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

            // Each row is inflated fresh, with no recycled view, only to be measured.
            View listItem = listAdapter.getView(i, null, listView);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            //宽度must，高度wrap,第一个参数是显式的宽度值，可以用来计算item高度
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.UNSPECIFIED));//会计算当前View及其所有子View的大小。

            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Shows the loading dialog, then posts the session token and the form's cid as sid. Only types
     * 1 to 4 send a request. Sales use the no-argument Net_Wrong_Type_Bean; returns pass 401, 402,
     * 403 and 201, matching the handler's cases, so their success arrives as 201.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());

        map.put("sid", bean.getCid());

        if (type == 1 || type == 3) {
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesDetail, new Net_Wrong_Type_Bean());
        } else if (type == 2 || type == 4) {
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.salesReturnDetail, new Net_Wrong_Type_Bean(
                    401, 402, 403, 201));
        }
    }

    /**
     * Replaces bean's rows with the flat print list before printing, so the printer gets plain
     * items plus one row per combination; the on-screen adapters keep their own lists.
     */
    @Override
    protected void printData(int number) {
        bean.setList(bean_list_dayin);
        if (TextUtils.isEmpty(employee_tel) && TextUtils.isEmpty(creater_name)){//调用正常的接口
            PrintUtil.print_djcx_sale_or_return(this, bean, number);
        }else{//调用送货的接口
            PrintUtil.print_djcx_sale_or_return(this, bean, number,employee_tel,creater_name);
        }
    }
}

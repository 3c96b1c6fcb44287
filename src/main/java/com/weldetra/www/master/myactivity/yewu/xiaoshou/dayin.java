/*
 * Lists the locally saved document records and prints them on a Bluetooth printer, either one
 * record per tapped row or every selected row in one run. Each record holds a type label, a JSON
 * body and a class name. print and printSelDanju both turn the body into that class with Gson and
 * branch on the label: print picks the PrintUtil routine, and printSelDanju also adds the amounts
 * into running totals and may print a totals block at the end. dataList is shared by the adapter,
 * the select-all toggle and the bulk loop, and each record carries its own selection flag.
 * onCreate must pass the sign-in check before setview builds the screen, and the customer that
 * check returns is passed to most print routines.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.ZHKDbendiPrint;
import com.weldetra.www.master.myAdapter.dayin_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Inherits the Bluetooth screen behaviour, including the show_blue_alert dialog used by the
 * connect button and the printData hook it overrides.
 */
public class dayin extends BaseBluetooth_activity implements View.OnClickListener {

    LinearLayout back;
    ListView mlistview;
    dayin_adapter adapter;
    TextView printSel;
    TextView qx;  //选中
    TextView wsj;  //未发现未打印数据
    BroadcastReceiver bro;
    /**
     * Customer returned by the sign-in check in onCreate; passed to the sale, return, receipt,
     * delivery print routines.
     */
    CustomerDetail cus_bean;
    /**
     * Records read once in setview; the adapter, btnSelectAllList and printSelDanju all work on
     * this same list, so selection set in one place is seen by the others.
     */
    List<danju_jl> dataList;
    Button connect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xhaoshou_dayin_layout);
        // Closes this screen when the app broadcasts its auto sign-out action.
        bro= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        // Registered before the sign-in check, so when the check fails and finish runs, onDestroy
        // still has a registered receiver to remove.
        registerReceiver(bro,new IntentFilter(myApplication.auto_Register_out));
        // Starts PrintUtil's automatic printer connection for this activity before the sign-in
        // check.
        PrintUtil.autoConnect(this);
        //如果未签到，则退出
        cus_bean = myUtil.checkRegister(this);
        // Without a signed-in customer the screen closes before setview, so no views, list or
        // listeners are bound.
        if(cus_bean == null){
            finish();
            return;
        }
        setview();
    }

    private void setview() {
        qx=findViewById(R.id.qx);
        qx.setOnClickListener(this);
        back=findViewById(R.id.back);
        back.setOnClickListener(this);

        printSel=findViewById(R.id.printSel);
        printSel.setOnClickListener(this);
        wsj=findViewById(R.id.wsj);
        mlistview=findViewById(R.id.mlistview);
        //取所有单据记录
        dataList= dbhelpUtil.getAll_danju_jl(this);

        if(dataList!=null && dataList.size()>0){
            wsj.setVisibility(View.GONE);
            adapter=new dayin_adapter(this,dataList);
            mlistview.setAdapter(adapter);

            mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap prints only that record, calling print directly without the connection
                    // checks or the totals block of printSelDanju; the toast appears once print
                    // returns.
                    danju_jl bean= (danju_jl) parent.getItemAtPosition(position);
                    print(bean);
                    Toast.makeText(dayin.this,"正在打印",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            wsj.setVisibility(View.VISIBLE);
        }
        connect=findViewById(R.id.connect);
        connect.setOnClickListener(this);
    }

    /**
     * Turns a record back into its bean and sends it to the matching PrintUtil routine. A null
     * record or an empty label prints nothing, and so does a label that matches none of the
     * branches below.
     */
    private void print(danju_jl item) {
        if(item==null){
            return;
        }
        if(item.getLx()!=null && item.getLx().length()>0){
            try {
                if(item.getLx().equals("存货单")){
                    Gson cc=new Gson();
                    // Class.forName resolves the class name stored with the record, so Gson builds
                    // whatever class was saved; the cast then fixes which bean type each label
                    // expects.
                    Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_sale(this,bean,cus_bean,1,"存货单");
                }else if(item.getLx().equals("销售单")){
                    Gson cc=new Gson();
                    Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_sale(this,bean,cus_bean,1,"销售单");
                }else if(item.getLx().equals("销售订单")){
                    Gson cc=new Gson();
                    Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_sale(this,bean,cus_bean,1,"销售订单");
                }else if(item.getLx().equals("退货单")){

                    Gson cc=new Gson();
                    Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_return(this,bean,cus_bean,1,"退货单");
                }else if(item.getLx().equals("退货订单")){
                    Gson cc=new Gson();
                    Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_return(this,bean,cus_bean,1,"退货订单");
                }else if(item.getLx().equals("收款单")){
                    Gson cc=new Gson();
                    CashIncome bean= (CashIncome) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    // Receipts take the customer, while the fee branch below calls print_fyd
                    // without it.
                    PrintUtil.print_skd(this,bean,1,cus_bean);
                }else if(item.getLx().equals("费用单") || item.getLx().equals("配送的门店费用")){
                    Gson cc=new Gson();
                    CashExpenses bean= (CashExpenses) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_fyd(this,bean,1);
                }else if(item.getLx().equals("配送的销售订单") || item.getLx().equals("配送的退货订单")
                        || item.getLx().equals("配送的销售单")){
                    Gson cc=new Gson();
                    peisong_FormDetail bean= (peisong_FormDetail) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    // All three delivery labels share one routine; the label itself is not passed
                    // on, only the parsed bean.
                    PrintUtil.print_peisong_d(this,1,bean,cus_bean);
                }else if(item.getLx().equals("订货会销售单")){
                    Gson cc=new Gson();
                    dinghuo_tj_bean bean= (dinghuo_tj_bean) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    // Order-fair sales print without the customer.
                    PrintUtil.print_ding_sale(this,bean,1);
                }
                 else if(item.getLx().equals("综合单")){
                    Gson ggg=new Gson();
                    ZHKDbendiPrint beans= (ZHKDbendiPrint) ggg.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    // The combined record carries its own customer and sale, return and exchange
                    // data; the seventh argument is false here and true in the combined-order
                    // branch below, which is the only difference between the two.
                    PrintUtil.print_sale_cg_zhkd_local(this,beans.getFbean_xiaoshou(),beans.getCus_bean(),beans.getDayin_xiasohou(),beans.getDayin_tuihuo(),beans.getDayin_huanhuo(),beans.getXiaoshou_list(),false,beans.isZheng(),
                            beans.getZhkd_xiaoshou_money(),beans.getZhkd_xiaotui_money(),beans.getZhkd_xiaohuanhuo_money(),beans.getFormid_xs(),beans.getFormid_xst());
                }else if(item.getLx().equals("综合订单")){
                    Gson cc=new Gson();
                    ZHKDbendiPrint beans= (ZHKDbendiPrint) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                    PrintUtil.print_sale_cg_zhkd_local(this,beans.getFbean_xiaoshou(),beans.getCus_bean(),beans.getDayin_xiasohou(),beans.getDayin_tuihuo(),beans.getDayin_huanhuo(),beans.getXiaoshou_list(),true,beans.isZheng(),
                            beans.getZhkd_xiaoshou_money(),beans.getZhkd_xiaotui_money(),beans.getZhkd_xiaohuanhuo_money(),beans.getFormid_xs(),beans.getFormid_xst());
                }

            } catch (Exception e) {
                // An unknown class name, malformed JSON or a bean of another type lands here, is
                // logged, and that record is not printed; callers carry on with the next record.
                e.printStackTrace();
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothService blue = ((myApplication) getApplication()).getBlueService();
        // Hides the connect button only when the service already reports STATE_CONNECTED. Otherwise the
        // button keeps its layout visibility.
        if(blue!=null && blue.getState()==BluetoothService.STATE_CONNECTED){
            connect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void printData(int num) {

    }

    /**
     * 打印选中的单据
     */
    protected void printSelDanju() {
        // The two early checks stop the run before anything is parsed or counted when there is no
        // service or it is not yet connected.
        myApplication app= (myApplication) getApplication();
        //是否连接打印机
        if(app.getBlueService()==null){
            // The early returns hand the button back by re-enabling printSel before leaving.
            Toast.makeText(this, "您尚未连接打印机，请连接打印机之后再打印!", Toast.LENGTH_LONG).show();
            printSel.setEnabled(true);
            return;
        }else if(app.getBlueService()!=null && app.getBlueService().getState() !=BluetoothService.STATE_CONNECTED){
            Toast.makeText(this, "正在打印或者正在连接打印机，请稍后，或者重新连接打印机", Toast.LENGTH_LONG).show();
            printSel.setEnabled(true);
            return;
        }
        try {
            // Pauses half a second before the first document; onClick calls this method, so the
            // pause and the waits below happen on the thread that handles the click.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //合计值
        double hj_bankmoney = 0;
        // Counts selected records to decide whether a totals block is printed.
        int hj_state=0; //了解总共几笔
        double hj_skmomney = 0;
        double hj_zkmoney = 0;
        double hj_ysmoney = 0;
        double hj_yskcmoney = 0;

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSel()) {
                danju_jl item = dataList.get(i);
                if(item==null){
                    continue;
                }
                if(item.getLx()!=null && item.getLx().length()>0){
                    //解析。合计一下。
                    try {
                        if(item.getLx().equals("销售单")){
                            Gson cc=new Gson();
                            Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney+=bean.getMoney_shifu();
                            hj_bankmoney+=bean.getMoney_bankkou();
                            hj_zkmoney+=bean.getMoney_zhekou();
                            hj_ysmoney+=bean.getMoney_yingshou();
                            // For a sale with money_yushoukouchu 20, hj_yskcmoney drops by 20; a
                            // return of the same amount raises it by 20.
                            hj_yskcmoney-=bean.getMoney_yushoukouchu();
                        }else if(item.getLx().equals("销售订单")){
                            Gson cc=new Gson();
                            Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney+=bean.getMoney_shifu();
                            hj_bankmoney+=bean.getMoney_bankkou();
                            hj_zkmoney+=bean.getMoney_zhekou();
                            hj_ysmoney+=bean.getMoney_yingshou();
                            hj_yskcmoney-=bean.getMoney_yushoukouchu();
                        }else if(item.getLx().equals("退货单")){
                            Gson cc=new Gson();
                            Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney-=bean.getMoney_shifu();
                            hj_bankmoney-=bean.getMoney_bankkou();
                            hj_zkmoney-=bean.getMoney_zhekou();
                            hj_ysmoney-=bean.getMoney_yingshou();
                            hj_yskcmoney+=bean.getMoney_yushoukouchu();
                        }else if(item.getLx().equals("退货订单")){
                            Gson cc=new Gson();
                            Sales2PDA bean= (Sales2PDA) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney-=bean.getMoney_shifu();
                            hj_bankmoney-=bean.getMoney_bankkou();
                            hj_zkmoney-=bean.getMoney_zhekou();
                            hj_ysmoney-=bean.getMoney_yingshou();
                            hj_yskcmoney+=bean.getMoney_yushoukouchu();
                        }else if(item.getLx().equals("收款单")){
                            Gson cc=new Gson();
                            CashIncome bean= (CashIncome) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            // Receipt effect depends on stype: 1 adds money to cash and to
                            // hj_yskcmoney, 2 adds money to cash, lowers hj_ysmoney by
                            // money_shishou and adds the discount, 3 lowers both hj_yskcmoney and
                            // hj_ysmoney by money. Any other stype leaves the totals unchanged.
                            if(bean.getStype()==1){
                                hj_skmomney+=bean.getMoney();
                                hj_yskcmoney+=bean.getMoney();
                            }else if(bean.getStype()==2){
                                hj_skmomney+=bean.getMoney();
                                hj_ysmoney-=bean.getMoney_shishou();
                                hj_zkmoney+=bean.getMoney_zhekou();
                            }else if(bean.getStype()==3){
                                hj_yskcmoney-=bean.getMoney();
                                hj_ysmoney-=bean.getMoney();
                            }
                        }else if(item.getLx().equals("费用单") || item.getLx().equals("配送的门店费用")){
                            Gson cc=new Gson();
                            CashExpenses bean= (CashExpenses) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            // Fees paid with pay_type "0" lower cash, "2" lower hj_ysmoney; other
                            // values change nothing.
                            if(bean.getPay_type().equals("0")){
                                hj_skmomney-=bean.getMoney();
                            }else if(bean.getPay_type().equals("2")){
                                hj_ysmoney-=bean.getMoney();
                            }
                        }else if(item.getLx().equals("配送的销售订单") || item.getLx().equals("配送的销售单")){
                            Gson cc=new Gson();
                            peisong_FormDetail bean= (peisong_FormDetail) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney+=bean.getMoney_shifu();
                            hj_zkmoney+=bean.getMoney_zhekou();
                            hj_ysmoney+=bean.getMoney_yingshou();
                            hj_yskcmoney-=bean.getMoney_yushoukouchu();
                            hj_bankmoney+=bean.getMoney_bankkou();
                        }else if(item.getLx().equals("配送的退货订单")){
                            Gson cc=new Gson();
                            peisong_FormDetail bean= (peisong_FormDetail) cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            hj_skmomney-=bean.getMoney_shifu();
                            hj_bankmoney-=bean.getMoney_bankkou();
                            hj_zkmoney-=bean.getMoney_zhekou();
                            hj_ysmoney-=bean.getMoney_yingshou();
                            hj_yskcmoney+=bean.getMoney_yushoukouchu();
                        }else if(item.getLx().equals("订货会销售单")){
                            //订货会销售单不计入合计
                            Gson cc=new Gson();
                            // The body is still parsed, so a parse failure is logged the same way
                            // as for other types, but no amount is added.
                            cc.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                        }else if(item.getLx().equals("综合单")){
                            Gson ggg=new Gson();
                            ZHKDbendiPrint beans= (ZHKDbendiPrint) ggg.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            // Only the sale bean of a combined record feeds the totals, added in
                            // full when isZheng is true and subtracted in full otherwise.
                            Sales2PDA cg=beans.getFbean_xiaoshou();
                            if(beans.isZheng()){
                                hj_skmomney+=cg.getMoney_shifu();
                                hj_bankmoney+=cg.getMoney_bankkou();
                                hj_zkmoney+=cg.getMoney_zhekou();
                                hj_ysmoney+=cg.getMoney_yingshou();
                                hj_yskcmoney-=cg.getMoney_yushoukouchu();
                            }else{
                                hj_skmomney-=cg.getMoney_shifu();
                                hj_bankmoney-=cg.getMoney_bankkou();
                                hj_zkmoney-=cg.getMoney_zhekou();
                                hj_ysmoney-=cg.getMoney_yingshou();
                                hj_yskcmoney+=cg.getMoney_yushoukouchu();
                            }
                        }else if(item.getLx().equals("综合订单")){
                            Gson ggg=new Gson();
                            ZHKDbendiPrint beans= (ZHKDbendiPrint) ggg.fromJson(item.getJsons(),Class.forName(item.getF_name()));
                            Sales2PDA cg=beans.getFbean_xiaoshou();
                            if(beans.isZheng()){
                                hj_skmomney+=cg.getMoney_shifu();
                                hj_bankmoney+=cg.getMoney_bankkou();
                                hj_zkmoney+=cg.getMoney_zhekou();
                                hj_ysmoney+=cg.getMoney_yingshou();
                                hj_yskcmoney-=cg.getMoney_yushoukouchu();
                            }else{
                                hj_skmomney-=cg.getMoney_shifu();
                                hj_bankmoney-=cg.getMoney_bankkou();
                                hj_zkmoney-=cg.getMoney_zhekou();
                                hj_ysmoney-=cg.getMoney_yingshou();
                                hj_yskcmoney+=cg.getMoney_yushoukouchu();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                //计数
                hj_state++;
                //等待打印机连接就绪后再打印
                while(app.getBlueService()==null || app.getBlueService().getState()!=BluetoothService.STATE_CONNECTED){
                    // The wait goes on while a print or a reconnect is under way. Once the link is
                    // gone (STATE_NONE or STATE_WRONG) nothing brings it back while this thread
                    // sleeps, so the job stops the way the checks above do. It sleeps on whichever
                    // thread called printSelDanju, and one document is printed per pass.
                    if(app.getBlueService()==null || app.getBlueService().getState()==BluetoothService.STATE_NONE || app.getBlueService().getState()==BluetoothService.STATE_WRONG){
                        Toast.makeText(this, "正在打印或者正在连接打印机，请稍后，或者重新连接打印机", Toast.LENGTH_LONG).show();
                        printSel.setEnabled(true);
                        return;
                    }
                    try {
                        //休眠200毫秒，再判断是否已连接
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // print parses the JSON again, so a record that failed above fails the same way
                // here and nothing is printed for it.
                print(dataList.get(i));
            }
        }

        // Totals print only after two or more counted records; with one selected record hj_state
        // is 1 and nothing extra is printed.
        if(hj_state>1){
            StringBuffer hj_data=new StringBuffer();
            // An empty setting or "0" keeps gb2312; any other stored value switches the totals
            // text to utf-8, used when turning it into bytes below.
            String print_biamna= SharedPreferencesUtil.getInstance(this).read("print_biamna");
            String biamnaMessage = "gb2312";
            if(!TextUtils.isEmpty(print_biamna)&&!"0".equals(print_biamna)){
                biamnaMessage = "utf-8";
            }
            hj_data.append("合计："+"\n");

            // hj_bankmoney is not passed through rounds here; it is only rounded in the refund
            // branch below.
            hj_skmomney=myUtil.rounds(hj_skmomney);
            hj_zkmoney=myUtil.rounds(hj_zkmoney);
            hj_ysmoney=myUtil.rounds(hj_ysmoney);
            hj_yskcmoney=myUtil.rounds(hj_yskcmoney);
            // Cash that ends at exactly zero falls into the else branch. Sale shifu 100 and return
            // shifu 30 give 70, printed as 实收现金:70.0; sale 30 and return 50 give -20, printed as
            // 实付金额:20.0.
            if(hj_skmomney>0){
                hj_data.append("实收现金:"+hj_skmomney+"\n");
            }else{
                hj_data.append("实付金额:"+myUtil.rounds(0-hj_skmomney)+"\n");
            }
            // A bank total of exactly zero prints no transfer line at all.
            if(hj_bankmoney>0){
                hj_data.append("转账金额（收）:"+hj_bankmoney+"\n");
            }else if(hj_bankmoney<0){
                hj_data.append("转账金额（退）:"+myUtil.rounds(0-hj_bankmoney)+"\n");
            }
            // The discount line is always printed, whatever its sign.
            hj_data.append("抹零金额:"+hj_zkmoney+"\n");
            // Zero gives 欠款减少:0.0, and the same holds for the prepaid line below.
            if(hj_ysmoney>0){
                hj_data.append("新增欠款:"+hj_ysmoney+"\n");
            }else{
                hj_data.append("欠款减少:"+myUtil.rounds(0-hj_ysmoney)+"\n");
            }
            if(hj_yskcmoney>0){
                hj_data.append("新增预收:"+hj_yskcmoney+"\n");
            }else{
                hj_data.append("预收减少:"+myUtil.rounds(0-hj_yskcmoney)+"\n");
            }
            hj_data.append("\n\n");

            // Waits again before sending the totals, polling every 500 ms, and gives up the same
            // way as the per-document wait when the link is gone.
            while(app.getBlueService()==null || app.getBlueService().getState()!=BluetoothService.STATE_CONNECTED){
                if(app.getBlueService()==null || app.getBlueService().getState()==BluetoothService.STATE_NONE || app.getBlueService().getState()==BluetoothService.STATE_WRONG){
                    Toast.makeText(this, "正在打印或者正在连接打印机，请稍后，或者重新连接打印机", Toast.LENGTH_LONG).show();
                    printSel.setEnabled(true);
                    return;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The whole totals block is sent as one byte array in the encoding chosen above.
            PrintUtil.print_data(this, hj_data.toString().getBytes(Charset.forName(biamnaMessage)));

        }
    }

    @Override
    public void onClick(View v) {
        // Handles the four clickable views set up in setview.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.printSel:
                //开始打印
                if(isFastClick()){
                }else{
                    //先判断是否选中
                    boolean hassel=false;
                    // The run only starts when at least one record is selected; otherwise a toast
                    // asks for a selection and printSelDanju is not called.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isSel()) {
                            hassel=true;
                            break;
                        }
                    }
                    if(!hassel){
                        Toast.makeText(this, "请选择要打印的单据！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    printSelDanju();
                }
                break;
            case R.id.qx:
                // Flips selection for all rows at once.
                btnSelectAllList();
                break;
            case R.id.connect:
                //显示搜索对话框
                show_blue_alert();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which happens before the sign-in check and so
        // always precedes this call.
        unregisterReceiver(bro);
    }

    /**
     * 全选或取消全选
     */
    public void btnSelectAllList() {
        // adapter stays null when setview found no records, so there is nothing to toggle.
        if (adapter == null) {
            return;
        }
        // adapter.flag remembers the last toggle: false selects every record, true clears every
        // record, and the flag is flipped to match before the list is redrawn.
        if (!adapter.flag) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSel(true);
            }
            adapter.flag = true;
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSel(false);
            }
            adapter.flag = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 防止连续点击
     *
     * @return 距上次点击不足间隔时返回true
     */
    private static final int MIN_DELAY_TIME = 1500;  // 两次点击间隔不能少于1500ms
    private static long lastClickTime;
    /**
     * Returns true for a click too soon after the previous one. Clicks at 10000, 11000 and 12000
     * ms: the first is accepted, since lastClickTime starts at 0, and the next two are rejected,
     * because each is only 1000 ms after the one before.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        Log.e("lianxu",currentClickTime+"-"+lastClickTime+":"+(currentClickTime - lastClickTime));
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // Updated on rejected clicks as well, so steady tapping faster than 1500 ms keeps being
        // rejected; the field is static, so every instance of this screen shares it.
        lastClickTime = currentClickTime;
        return flag;
    }
}

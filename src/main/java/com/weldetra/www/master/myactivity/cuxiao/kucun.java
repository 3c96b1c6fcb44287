/*
 * Activity for reporting stock counts of goods at the customer returned by myUtil.checkRegister,
 * built up in a list and then submitted. onCreate finishes early unless the user has the
 * stock-report permission and a sign-in record; otherwise it builds the screen. A goods item
 * reaches the add popup in one of three ways: the goods-selection screen (request 100), the camera
 * scanner (request 99), or a scan broadcast. Each path goes through one of the code_hand
 * overloads, which set now_goods and show one quantity field per unit level. Pressing tj turns
 * those entries into one amount and stores the item in list. qd posts the whole list as JSON, and
 * hand reacts to the server result.
 */
package com.weldetra.www.master.myactivity.cuxiao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.kucun_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * The list it shows is the same list object that kucun_adapter is built on. now_goods is the item
 * currently loaded into the add popup and waiting to be added.
 */
public class kucun extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    ListView listview;
    /**
     * Sign-in customer from myUtil.checkRegister. Its getScid is sent as custId and its getCname
     * fills the store name in the popup.
     */
    CustomerDetail bean;
    /**
     * Goods added in this session. It is created in onCreate, passed to kucun_adapter in setview,
     * and read by the qd submit to build the JSON.
     */
    List<Goods2PDA> list;
   kucun_adapter adapter;
    /**
     * Created once in setview and reused for every add. Its dismiss listener undoes the window
     * dimming applied when it is shown.
     */
    private PopupWindow mAddStockPop;
    private MarqueeTextView spmc;
    private EditText shu_liang1;
    private EditText shu_liang2;
    private EditText shu_liang3;
    /**
     * Window attributes reused to dim the screen to 0.7 while the popup shows and to restore 1 on
     * dismiss.
     */
    private WindowManager.LayoutParams lp;
    private TextView dan_wei1;
    private TextView dan_wei2;
    private TextView dan_wei3;
    private Button qd;
    /**
     * Set by code_hand and cleared to null after tj adds it. While it is null, tj only shows the
     * "please select goods" toast.
     */
    Goods2PDA now_goods;
    /**
     * Random UUID with dashes removed (32 hex characters). It is made once per onCreate, so every
     * submit from this screen instance sends the same value.
     */
    String sid;
    ProgressDialog pro;
    /**
     * Receives the result of MyHttpClient.Post_To_Url from the qd submit, keyed by msg.what. 401,
     * 402 and 403 are network, parameter and server errors and only show a toast. 200 carries the
     * response body in msg.obj.
     */
    Handler hand=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The submit disables qd before posting, so it is re-enabled here for every what
            // value, including ones no case handles.
            if (qd!=null)qd.setEnabled(true);
            switch (msg.what){

                case 401:
                    myUtil.cancelPro(pro);

                    Toast.makeText(kucun.this,"网络连接失败",Toast.LENGTH_SHORT).show();
                    break;
                case 402:
                    myUtil.cancelPro(pro);

                    Toast.makeText(kucun.this,"提交参数异常",Toast.LENGTH_SHORT).show();
                    break;
                case 403:
                    myUtil.cancelPro(pro);

                    Toast.makeText(kucun.this,"服务器错误",Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    myUtil.cancelPro(pro);

                    // The screen closes only when myUtil.Http_Return_Check accepts the response
                    // body. Otherwise the list stays so the user can retry.
                    if(myUtil.Http_Return_Check(kucun.this,""+msg.obj.toString(),true)){
                     finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //扫描广播
        IntentFilter filter=new IntentFilter();
        // The receiver is registered before the permission and sign-in checks. Because of that,
        // onDestroy's unregisterReceiver always has a registered receiver, even when onCreate
        // finishes early.
        filter.addAction("android.intent.action.SCANRESULT");
        filter.addAction(myApplication.auto_Register_out);
        registerReceiver(bro,filter);


        // Without the 上报库存 permission the activity finishes before any layout is set, so setview
        // and the fields it fills never run.
        if (!myUtil.checkQX(this, QuanXian.上报库存)) {

            Toast.makeText(kucun.this,"您无权限使用该模块,请联系管理员",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A null result means no sign-in record. The screen then closes because bean is needed for
        // custId and the store name.
        bean=myUtil.checkRegister(this);
        if (bean==null){
             Toast.makeText(kucun.this,"请先签到",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.kucunshangbao);
        list=new ArrayList<>();
         // Generated after the checks pass and before setview, so it exists before any submit can
         // happen.
         sid= UUID.randomUUID().toString().replace("-","");
        setview();



    }
    /**
     * Two actions arrive here. The auto sign-out action closes the screen. A scan result passes
     * its non-empty "value" extra through myUtil.getNum and then into the barcode lookup; empty
     * values are ignored.
     */
    BroadcastReceiver bro=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (myApplication.auto_Register_out.equals(intent.getAction())) {
                Toast.makeText(kucun.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT).show();
                finish();
            } else if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                String value=intent.getStringExtra("value");
                if (!TextUtils.isEmpty(value)){
                    code_hand(myUtil.getNum(value));
                }

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call at the top of onCreate.
        unregisterReceiver(bro);

    }



    /**
     * Inflates the layout into a throwaway LinearLayout with attachToRoot true, so that wrapper
     * becomes the popup content. The popup is full width, wraps its content height and takes
     * focus. Setting a background drawable together with setOutsideTouchable lets a tap outside
     * dismiss it.
     */
    public PopupWindow getPopupWindow(Context context, int layoutId) {
        View popview = LayoutInflater.from(this).inflate(layoutId, new LinearLayout(context),true);

        PopupWindow popupWindow = new PopupWindow(popview, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.salespromotion_addstock_pop_animstyle);
        return popupWindow;
    }

    /**
     * Wires all click listeners, binds list to the adapter, and builds the popup once. It also
     * caches the popup's quantity and unit views in fields for code_hand and tj.
     */
    private void setview(){

        findViewById(R.id.stock_add).setOnClickListener(this);

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        listview=(ListView) findViewById(R.id.listview);
        adapter=new kucun_adapter(this,list);
        listview.setAdapter(adapter);
        // A long press asks for confirmation and then removes that goods item from the adapter's
        // list. Returning true consumes the event so no normal click follows.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final  Goods2PDA g2p= (Goods2PDA) adapterView.getItemAtPosition(i);
                AlertDialog.Builder builder=new AlertDialog.Builder(kucun.this);
               builder.setTitle("确定删除该商品？");
               builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                       adapter.getlist().remove(g2p);
                       adapter.notifyDataSetChanged();
                   }
               });
               builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                       dialogInterface.dismiss();
                   }
               });
               builder.show();
                 return true;
            }
        });
        // Every view below is looked up inside this popup's content view, not in the activity
        // layout.
        mAddStockPop=getPopupWindow(this,R.layout.handlestock_add_popview);

        //门店名称
        MarqueeTextView mdmc= (MarqueeTextView) mAddStockPop
                .getContentView().findViewById(R.id.mdmc);
        //商品名称
        spmc= (MarqueeTextView) mAddStockPop.getContentView().findViewById(R.id.spmc);

        //商品选择
        TextView spxz= (TextView) mAddStockPop.getContentView().findViewById(R.id.spxz);

        //条码扫描
        TextView tmsm= (TextView) mAddStockPop.getContentView().findViewById(R.id.tmsm);
        spxz.setOnClickListener(this);
        tmsm.setOnClickListener(this);



        //数量1
        shu_liang1= (EditText) mAddStockPop.getContentView().findViewById(R.id.shu_liang1);
        //数量2
        shu_liang2= (EditText) mAddStockPop.getContentView().findViewById(R.id.shu_liang2);
        //数量3
        shu_liang3= (EditText) mAddStockPop.getContentView().findViewById(R.id.shu_liang3);
        //单位1
        dan_wei1= (TextView) mAddStockPop.getContentView().findViewById(R.id.dan_wei1);
        //单位2
        dan_wei2= (TextView) mAddStockPop.getContentView().findViewById(R.id.dan_wei2);
        //单位3
        dan_wei3= (TextView) mAddStockPop.getContentView().findViewById(R.id.dan_wei3);
       //确定
        Button tj= (Button) mAddStockPop.getContentView().findViewById(R.id.tj);
        tj.setOnClickListener(this);


        // Submit button in the activity layout. It is disabled while a post is in flight and
        // re-enabled by hand.
        qd= (Button) findViewById(R.id.qd);
        //提交
        qd.setOnClickListener(this);


        findViewById(R.id.cancle).setOnClickListener(this);
        // Restores full opacity, whether the popup was closed from outside, by the cancel button
        // or otherwise.
        mAddStockPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // A null customer name shows as an empty string.
        mdmc.setText(bean.getCname()==null?"":bean.getCname());

    }






    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;

            // The popup is dismissed before finishing so its window is not still showing when the
            // activity goes away.
            case R.id.cancle:
                if (mAddStockPop.isShowing()){
                    mAddStockPop.dismiss();
                }
                finish();

                break;
            // Submits only when at least one goods item is in list, and only after the user
            // confirms the warning dialog.
            case R.id.qd:
                //提交库存

               if (list.size()>0){

                   final PromptDialog promptDialog = new PromptDialog(this);
                   PromptButton cancle = new PromptButton("确定", new PromptButtonListener() {
                       public void onClick(PromptButton button) {
                           // Blocks a second submit until hand re-enables the button on any
                           // result.
                           qd.setEnabled(false);
                           pro=myUtil.ProgressBar(pro,kucun.this,"正在提交中……");
                          Map<String,String> map=new HashMap<>();
                           map.put("tokenId",  myApplication.getUser(kucun.this).getTokenId());
                           map.put("custId",  bean.getScid());
                           map.put("sid", sid);
                           // Keyed by goods cid with the base-unit amount as value. If two list
                           // entries share a cid, the later entry's amount replaces the earlier
                           // one in the map.
                           Map<String,Integer> kc=new HashMap<>();
                           for (Goods2PDA g2p:list) {
                               kc.put(g2p.getCid(),g2p.getAmount());
                           }
                           map.put("jsons",  new Gson().toJson(kc));

                           // The result arrives asynchronously in hand, which closes the progress
                           // dialog and decides whether to finish.
                           MyHttpClient.Post_To_Url(kucun.this,map,hand,Constansss.stockup,new Net_Wrong_Type_Bean());
                       }
                   });
                   // The button named determine carries the 取消 label and does nothing, so the
                   // dialog just closes.
                   PromptButton determine = new PromptButton("取消", new PromptButtonListener() {
                       @Override
                       public void onClick(PromptButton button) {

                       }
                   });
                   cancle.setTextColor(Color.parseColor("#fb7550"));
                   determine.setTextColor(Color.parseColor("#fb7550"));
                   cancle.setDelyClick(true);

                   // determine is passed before cancle, which sets the order the two buttons
                   // appear in.
                   promptDialog.showWarnAlert("是否确定上报？", determine,cancle);

               }else {
                    Toast.makeText(this,"请先添加商品",Toast.LENGTH_SHORT).show();
               }


                break;

            // Shows the popup centred over the handlestock view and dims the window behind it. The
            // isShowing check prevents stacking a second show.
            case R.id.stock_add:
                //显示pop
                if (!mAddStockPop.isShowing()) {
                    mAddStockPop.showAtLocation((View) findViewById(R.id.handlestock), Gravity.CENTER,0,0);
                    //背景变暗
                      lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                }


                break;

            // The selected goods comes back in onActivityResult under request code 100 as the
            // "goods" extra.
            case R.id.spxz:
                //商品选择
                startActivityForResult(new Intent(this,select_goods.class),100);
                break;

            // Converts each quantity field into base units and adds the results: each entered
            // integer is multiplied by the getRatio of the unit stored in that field's tag.
            // Example: 2 in a level-3 unit with ratio 12, the level-2 field empty, and 5 in a
            // level-1 unit with ratio 1 gives 2*12 + 0 + 5*1 = 29.
            case R.id.tj:
                //添加
                if (now_goods!=null){
                    // code_hand stored the matching unit as each field's tag. A null tag means the
                    // goods has no unit at that level, and that part of the amount stays 0.
                    GoodsUnits2PDA dw1= (GoodsUnits2PDA) shu_liang1.getTag();
                    GoodsUnits2PDA dw2= (GoodsUnits2PDA) shu_liang2.getTag();
                    GoodsUnits2PDA dw3= (GoodsUnits2PDA) shu_liang3.getTag();


                    int dw_1=0;
                    if (dw1!=null){


                        // Empty or non-numeric text throws here and is silently treated as 0, so
                        // tj never fails on bad input.
                        try {
                            int s= Integer.parseInt(shu_liang1.getText().toString().trim());
                              dw_1=s*dw1.getRatio();
                        }
                        catch (Exception e){

                        }
                    }

                    int dw_2=0;
                    if (dw2!=null){

                        try {
                            int s= Integer.parseInt(shu_liang2.getText().toString().trim());
                               dw_2=s*dw2.getRatio();
                        }
                        catch (Exception e){

                        }
                    }

                    int dw_3=0;
                    if (dw3!=null){

                        try {
                            int s= Integer.parseInt(shu_liang3.getText().toString().trim());
                               dw_3=s*dw3.getRatio();
                        }
                        catch (Exception e){

                        }

                    }
                    // Matching uses Goods2PDA's equality. An item already in the list gets its
                    // amount replaced, not added to, and keeps its list position.
                    if (!list.contains(now_goods)){
                        now_goods.setAmount(dw_1+dw_2+dw_3);
                        list.add(now_goods);}
                    else{
                        list.get(list.indexOf(now_goods)).setAmount(dw_1+dw_2+dw_3);
                    }
                    // Clearing now_goods and the fields forces a new selection or scan before the
                    // next add.
                    now_goods=null;
                    adapter.notifyDataSetChanged();
                    myUtil.cleardata(shu_liang1,shu_liang2,shu_liang3,spmc);
                      // The long-press-to-delete hint appears only when
                      // SharedPreferencesUtil.helpjl reports that it has not been shown for this
                      // activity class.
                      if (adapter.getlist().size()>0){
                          if (!SharedPreferencesUtil.getInstance(kucun.this).helpjl(kucun.this.getClass().getName())){
                              // The 1500 ms delay gives the list time to lay out its first row. If
                              // that row still does not exist, the hint is skipped.
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (listview.getChildAt(0)==null) return;
                                      help help = new help(kucun.this,0);
                                      int[] loc = new int[2];
                                      // The first row's window position anchors the highlight, the
                                      // arrow 5 dp below the row, and the text 60 dp below it.
                                      listview.getChildAt(0).getLocationInWindow(loc);
                                      help.addHelpView(listview.getChildAt(0),loc[0],loc[1]);
                                      help.addJt(R.drawable.youxia,loc[0]+W/2,loc[1]+
                                              listview.getChildAt(0).getHeight()+ myUtil.dip2px(kucun.this,5));
                                      help.addTexts("长按可删除",W/2,loc[1]+
                                              listview.getChildAt(0).getHeight()+ myUtil.dip2px(kucun.this,60),24);
                                  }
                              },1500);
                          }


                      }
                }else {
                    Toast.makeText(this,"请先选择商品",Toast.LENGTH_SHORT).show();
                }


                break;
            // The scanned code comes back in onActivityResult under request code 99 as the
            // "barCode" extra.
            case R.id.tmsm:
                //条码扫描


                startActivityForResult(new Intent(this,CaptureActivity.class),99);


                break;

            default:
                break;
        }
    }

    /**
     * resultCode is not checked. A cancelled child screen is detected only by data being null,
     * which shows a toast and returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           switch (requestCode){
               case 99:
                   //扫码返回
                   if (data==null){
                       Toast.makeText(this,"没有扫描到条码信息",Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // A null or empty barcode gives a retry toast instead of a lookup.
                   String result = data.getStringExtra("barCode");
                   if (result != null && result.length() > 0) {
                    //条码
                       code_hand(result);
                   }
                   else
                       Toast.makeText(this,"没有扫描到条码信息，请重试！",Toast.LENGTH_SHORT).show();
                   break;
               case 100:
                   //商品选择
                   if (data==null){
                       Toast.makeText(this,"您没有选择商品",Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // The goods object arrives already built, so the overload that skips the
                   // barcode lookup is used.
                   code_hand((Goods2PDA) data.getSerializableExtra("goods"));
                   break;

           }

    }

    /**
     * Resolves a barcode in three steps: the unit row whose barcode column matches, then the goods
     * by that unit's getGpid, then all units of that goods. A miss at either of the first two
     * steps shows "没有该商品" (no such goods) and leaves now_goods unchanged.
     */
    private void code_hand(String pid){

        final GoodsUnits2PDA gu= dbhelpUtil.getGoodsUnit4selection(kucun.this,"barcode=?",new String[]{pid});
        if (gu!=null){


            final Goods2PDA goods=dbhelpUtil.getGoods4cid(kucun.this,gu.getGpid());
            if (goods!=null){
                spmc.setText(goods.getCname()==null?"":goods.getCname());
                final List<GoodsUnits2PDA> units= dbhelpUtil.getGoodsUnit4GoodsId(kucun.this,goods.getCid());
                // All three field pairs are hidden and their tags cleared first, so a unit level
                // left over from the previous goods cannot feed into tj.
                shu_liang1.setVisibility(View.GONE);
                shu_liang2.setVisibility(View.GONE);
                shu_liang3.setVisibility(View.GONE);
                shu_liang1.setTag(null);
                shu_liang2.setTag(null);
                shu_liang3.setTag(null);
                dan_wei1.setVisibility(View.GONE);
                dan_wei2.setVisibility(View.GONE);
                dan_wei3.setVisibility(View.GONE);
                // Maps unit level 3 to the first field, 2 to the second and 1 to the third; other
                // levels get no field. If two units share a level, the later one's name and tag
                // win.
                for (int s=0;s<units.size();s++){
                    if (units.get(s).getIlevel()==3){
                        shu_liang1.setVisibility(View.VISIBLE);
                        dan_wei1.setVisibility(View.VISIBLE);
                        dan_wei1.setText(""+units.get(s).getUnit_name());
                        // Moves the cursor to the end of the existing text whenever the field
                        // gains focus.
                        shu_liang1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus)
                                {
                                    ((EditText)v).setSelection(((EditText)v).length());
                                }
                            }
                        });
                        shu_liang1.setTag(units.get(s));
                    }
                   if ( units.get(s).getIlevel()==2){
                        shu_liang2.setVisibility(View.VISIBLE);
                       dan_wei2.setVisibility(View.VISIBLE);
                       dan_wei2.setText(""+units.get(s).getUnit_name());
                       shu_liang2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                           @Override
                           public void onFocusChange(View v, boolean hasFocus) {
                               if(hasFocus)
                               {
                                   ((EditText)v).setSelection(((EditText)v).length());
                               }
                           }
                       });
                        shu_liang2.setTag(units.get(s));
                    }
                   if ( units.get(s).getIlevel()==1){
                        shu_liang3.setVisibility(View.VISIBLE);
                       dan_wei3.setVisibility(View.VISIBLE);
                       dan_wei3.setText(""+units.get(s).getUnit_name());
                       shu_liang3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                           @Override
                           public void onFocusChange(View v, boolean hasFocus) {
                               if(hasFocus)
                               {
                                   ((EditText)v).setSelection(((EditText)v).length());
                               }
                           }
                       });
                        shu_liang3.setTag(units.get(s));
                    }

                }

                // Text already typed in the fields is left as it is; only tj clears it.
                now_goods=goods;
                now_goods.setUnits(units);
            }
            else {
                Toast.makeText(kucun.this,"没有该商品",Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(kucun.this,"没有该商品",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same field setup as the barcode overload, but it starts from a goods object returned by the
     * selection screen, so only the units are read from the database.
     */
    private void code_hand(Goods2PDA goods){

        if (goods!=null){
            spmc.setText(goods.getCname()==null?"":goods.getCname());
            final List<GoodsUnits2PDA> units= dbhelpUtil.getGoodsUnit4GoodsId(kucun.this,goods.getCid());
            shu_liang1.setVisibility(View.GONE);
            shu_liang2.setVisibility(View.GONE);
            shu_liang3.setVisibility(View.GONE);
            shu_liang1.setTag(null);
            shu_liang2.setTag(null);
            shu_liang3.setTag(null);
            dan_wei1.setVisibility(View.GONE);
            dan_wei2.setVisibility(View.GONE);
            dan_wei3.setVisibility(View.GONE);
            // Same level mapping as the barcode path: 3 to field one, 2 to field two, 1 to field
            // three.
            for (int s=0;s<units.size();s++){
                if (units.get(s).getIlevel()==3){
                    shu_liang1.setVisibility(View.VISIBLE);
                    dan_wei1.setVisibility(View.VISIBLE);
                    dan_wei1.setText(""+units.get(s).getUnit_name());
                    shu_liang1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus)
                            {
                                ((EditText)v).setSelection(((EditText)v).length());
                            }
                        }
                    });
                    shu_liang1.setTag(units.get(s));
                }
                if ( units.get(s).getIlevel()==2){
                    shu_liang2.setVisibility(View.VISIBLE);
                    dan_wei2.setVisibility(View.VISIBLE);
                    dan_wei2.setText(""+units.get(s).getUnit_name());
                    shu_liang2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus)
                            {
                                ((EditText)v).setSelection(((EditText)v).length());
                            }
                        }
                    });
                    shu_liang2.setTag(units.get(s));
                }
                if ( units.get(s).getIlevel()==1){
                    shu_liang3.setVisibility(View.VISIBLE);
                    dan_wei3.setVisibility(View.VISIBLE);
                    dan_wei3.setText(""+units.get(s).getUnit_name());
                    shu_liang3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus)
                            {
                                ((EditText)v).setSelection(((EditText)v).length());
                            }
                        }
                    });
                    shu_liang3.setTag(units.get(s));
                }

            }

            // The units list is attached to the goods object itself, so the copy later added to
            // list carries the units it was loaded with.
            now_goods=goods;
            now_goods.setUnits(units);
        }
        else {
            Toast.makeText(kucun.this,"没有该商品",Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Declares the HTTP contract the app uses to reach its backend, as a Retrofit service interface
 * whose abstract methods each map one server path to an RxJava Flowable of a parsed result.
 * Retrofit generates the implementation at runtime. Callers fill a HashMap of parameters, call the
 * method, and subscribe. The request is only sent when the returned Flowable is subscribed. Three
 * transport styles appear: GET with a query map, form-encoded POST with a field map, and multipart
 * POST with a part map. Most responses are parsed into HttpResultBean for a single object or
 * HttpResultListBean for a list, and three methods return Object or a bare bean instead.
 */
package com.weldetra.www.master.mvp;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.SystemPdaUpdate;
import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.mvp.base.HttpResultBean;
import com.weldetra.www.master.mvp.base.HttpResultListBean;
import com.weldetra.www.master.mvp.bean.BHDActivityBean;
import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.bean.BaiFangLuXianFragmentBean;
import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;
import com.weldetra.www.master.mvp.bean.BaiFangTJMXActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityXQBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.FeiYongLXBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.JingPinListActivityBean;
import com.weldetra.www.master.mvp.bean.JingPinXQActivityBean;
import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;
import com.weldetra.www.master.mvp.bean.MDXZActivityXQBean;
import com.weldetra.www.master.mvp.bean.MDXZListActivityBean;
import com.weldetra.www.master.mvp.bean.PaiHangBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.bean.RijieListActivityBean;
import com.weldetra.www.master.mvp.bean.UpdateSSDDActivityBean;
import com.weldetra.www.master.mvp.bean.UpdateTHDDActivityBean;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.YingJianAddActivityBean;
import com.weldetra.www.master.mvp.bean.YingJianListBean;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit can only build implementations of interfaces. Each method here needs exactly one HTTP
 * verb annotation such as GET or POST, and Retrofit rejects a method that breaks this when it
 * builds that method's handler.
 */
public interface ApiHost {

    /**
     * Fields in an interface are implicitly public static final, and these are concatenated at
     * compile time from constant strings. Editing HOST therefore changes URL_HOST_API,
     * IPADDRESS_API and URL_IMAGE together.
     */
    String HTTP = "http://";
    String HOST = "www.server.example:8083";
    String URL_SPLITTER = "/";
    /**
     * Produces the scheme, then the host and port, then a single trailing slash. The trailing
     * slash lets the lines below append relative segments such as kxbi/ and img/ without adding a
     * separator of their own.
     */
    String URL_HOST_API = HTTP + HOST + URL_SPLITTER;
    /**
     * Built as scheme, host and slash, followed by kxbi/, and it ends with a slash as well.
     * Relative method paths such as basic/goods/getGoodsList.shtml can therefore be joined to it
     * directly.
     */
    String IPADDRESS_API = URL_HOST_API + "kxbi/";
    String URL_IMAGE = URL_HOST_API + "img/";

    /**
     * These report addresses are written out in full rather than built from HOST, so changing HOST
     * does not update them. Four of them end in the same path tails that the form-encoded POST
     * methods further down use: sales, salesReturn, incomeForm and expensesForm under
     * statistic/form/.
     */
    String sales_form = "http://www.server.example:8083/kxbi/statistic/form/sales.shtml";
    String expenseList = "http://www.server.example:8083/kxbi/statistic/form/expensesForm.shtml";
    String expenseDetail= "http://www.server.example:8083/kxbi/statistic/form/expensesFormDetail.shtml";
    String incomeForm= "http://www.server.example:8083/kxbi/statistic/form/incomeForm.shtml";
    String salesReturn= "http://www.server.example:8083/kxbi/statistic/form/salesReturn.shtml";
    String salesReturnDetail= "http://www.server.example:8083/kxbi/statistic/form/salesReturnDetail.shtml";
    String salesDetail= "http://www.server.example:8083/kxbi/statistic/form/salesDetail.shtml";



    /**
     * With QueryMap, each map entry becomes a URL-encoded query parameter, and Retrofit throws if
     * the map has a null key or a null value. A GET carries no body, so the Content-Type header is
     * simply sent as a header.
     */
    @GET("basic/goods/getGoodsList.shtml")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Flowable<HttpResultBean<CunHuoDanGoodsBean>> getGoodsList(@QueryMap HashMap<String, String> params);



    /**
     * FormUrlEncoded with FieldMap writes each entry as a name=value pair in an
     * application/x-www-form-urlencoded body. As with QueryMap, a null key or value makes Retrofit
     * throw. The response is parsed as a list wrapper of XiaoshouxingshiBean.
     */
    @FormUrlEncoded
    @POST("saleType/getSaleTypeList.shtml")
    Flowable<HttpResultListBean<XiaoshouxingshiBean>> getSaleTypeList(@FieldMap HashMap<String, String> params);



    /**
     * Posts the fields in a form body. The reply is parsed as a list wrapper whose elements are
     * plain Strings, not a bean.
     */
    @FormUrlEncoded
    @POST("multipleOrder/add.shtml")
    Flowable<HttpResultListBean<String>> getZHKD(@FieldMap HashMap<String, String> params);


    /**
     * Same form POST pattern. Its list wrapper is typed to ZuhexiaoshouBean, so the server's list
     * items must match that bean's fields to be filled.
     */
    @FormUrlEncoded
    @POST("zuhestatistics/zuhelist.shtml")
    Flowable<HttpResultListBean<ZuhexiaoshouBean>> getZHXSDList(@FieldMap HashMap<String, String> params);



    /**
     * Parameters go in the query string. The response is a single-object wrapper around
     * SystemPdaUpdate, not a list.
     */
    @GET("push/update.shtml")
    Flowable<HttpResultBean<SystemPdaUpdate>> getUpdateApp(@QueryMap HashMap<String, String> params);




    /**
     * Declared with Object as the result type, so no bean shape is imposed. The caller receives
     * whatever generic structure the configured converter produces, and must cast or inspect it
     * itself.
     */
    @FormUrlEncoded
    @POST("goods/allpriceNew.shtml")
    Flowable<Object> getAllPriceNew(@FieldMap HashMap<String,String> params);


    /**
     * This method accepts any Map rather than only HashMap, so callers may pass other Map
     * implementations. The result is untyped Object, as for getAllPriceNew.
     */
    @FormUrlEncoded
    @POST("goodsPrice/getLastPriceAll.shtml")
    Flowable<Object> getLastPriceAll(@FieldMap Map<String,String> params);

    /**
     * Form POST whose reply is a list wrapper of Stroage2PDA items.
     */
    @FormUrlEncoded
    @POST("storage/storageList.shtml")
    Flowable<HttpResultListBean<Stroage2PDA>> storageList(@FieldMap HashMap<String,String> params);


    /**
     * Query-string GET. Each list element is parsed into Car_Goods_amount.
     */
    @GET("inventory/getGoodsStorageNum.shtml")
    Flowable<HttpResultListBean<Car_Goods_amount>> getStorageGoods(@QueryMap HashMap<String,String>params);

    //获取调拨发货人
    @FormUrlEncoded
    @POST("manuBuyOrder/send.shtml")
    Flowable<HttpResultListBean<String>> getDingweiPeople(@FieldMap HashMap<String,String> params);


    //获取车上商品
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/alsoNote/getAlsoGoodsLeave.shtml")
    Flowable<HttpResultListBean<SaleGoods2PDA>> getAlsoGoodsLeave(@FieldMap HashMap<String,String> params);


    //添加借货单
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/takeNote/addTakeNote.shtml")
    Flowable<HttpResultBean<String>> addTakeNote(@FieldMap HashMap<String,String> params);


    /**
     * This method and the four that follow all post form bodies to storage/takeNote or
     * storage/alsoNote paths, with the explicit utf-8 Content-Type header. This one returns a list
     * wrapper of BorrowActivityBean.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/takeNote/list.shtml")
    Flowable<HttpResultListBean<BorrowActivityBean>> getBorrowList(@FieldMap HashMap<String,String> params);

    /**
     * Returns a single-object wrapper, so the server is expected to send one BorrowAddBean rather
     * than an array.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/takeNote/getDetail.shtml")
    Flowable<HttpResultBean<BorrowAddBean>> getBorrowDetail(@FieldMap HashMap<String,String> params);


    /**
     * The reply is parsed as a list of BorrowReturnAddBean. Which records come back depends on the
     * fields the caller puts in the map.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/alsoNote/listByTakeId.shtml")
    Flowable<HttpResultListBean<BorrowReturnAddBean>> getBorrowReturnList(@FieldMap HashMap<String,String> params);

    /**
     * Posts to the alsoNote detail path and parses one BorrowReturnActivityBean from the reply.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/alsoNote/getDetail.shtml")
    Flowable<HttpResultBean<BorrowReturnActivityBean>> getDialogDetail(@FieldMap HashMap<String,String> params);

    /**
     * Submits a new alsoNote record by form POST. The result is a single-object wrapper carrying a
     * String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("storage/alsoNote/addAlsoNote.shtml")
    Flowable<HttpResultBean<String>> toAddBorrowReturn(@FieldMap HashMap<String,String> params);



    //添加存货单
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("order/chd/addChd.shtml")
    Flowable<HttpResultBean<String>> addChd(@FieldMap HashMap<String,String> params);

    //存货单列表
    @GET("order/chd/chdList.shtml")
    Flowable<HttpResultListBean<CunHuoDanActivityBean>> getChdList(@QueryMap HashMap<String,String> params);

    //存货单详情
    @GET("order/chd/chdDetail.shtml")
    Flowable<HttpResultListBean<CunHuoDanActivityXQBean>> getChdListXQ(@QueryMap HashMap<String,String> params);

    //存货单累计
    @GET("order/chd/chdList.shtml")
    Flowable<HttpResultListBean<DanjuListBean>> getChdList_(@QueryMap HashMap<String,String> params);



    //新增管理添加品牌
    @FormUrlEncoded
    @POST("jp/addJPgl.shtml")
    Flowable<HttpResultBean<String>> addJP(@FieldMap HashMap<String,String>params);

    //新增管理新增展示列表
    @FormUrlEncoded
    @POST("jp/jpgllist.shtml")
    Flowable<HttpResultListBean<JingPinListActivityBean>> getJPList(@FieldMap HashMap<String,String> params);


    //品牌详情
    @FormUrlEncoded
    @POST("jp/jpgldetail.shtml")
    Flowable<HttpResultBean<JingPinXQActivityBean>> jpgldetail(@FieldMap HashMap<String,String> params);


    //路线新增
    @FormUrlEncoded
    @POST("xianlu/addline.shtml")
    Flowable<HttpResultBean<String>> addline(@FieldMap HashMap<String,String> params);


    //修改路线名称
    @FormUrlEncoded
    @POST("xianlu/updateline.shtml")
    Flowable<HttpResultBean<String>> updateLine(@FieldMap HashMap<String,String> params);

    //删除路线
    @FormUrlEncoded
    @POST("xianlu/delline.shtml")
    Flowable<HttpResultBean<String>> deletLine(@FieldMap HashMap<String,String> params);




    //拜访路线
    @GET("visit/getLineList.shtml")
     Flowable<HttpResultListBean<BaiFangLuXianFragmentBean>> getLineList(@QueryMap HashMap<String,String> maps);

    //拜访路线明细列表
    @GET("visit/getLineCustomerList.shtml")
    Flowable<HttpResultListBean<LuXianMXActivityBean>> getLineCustomerList(@QueryMap HashMap<String,String> maps);

    //路线排序
    @FormUrlEncoded
    @POST("xianlu/linepaixu.shtml")
    Flowable<HttpResultBean<String>> linePaiXu(@FieldMap HashMap<String,String> maps);

    //路线开始拜访
    @FormUrlEncoded
    @POST("visit/beginVisitLine.shtml")
    Flowable<HttpResultBean<String>> beginVisitLine(@FieldMap HashMap<String,String> maps);


    //路线结束拜访
    @FormUrlEncoded
    @POST("visit/endVisitLine.shtml")
    Flowable<HttpResultBean<String>> endVisitLine(@FieldMap HashMap<String,String> maps);

    //拜访额统计列表
    @GET("visit/visitCollection.shtml")
    Flowable<HttpResultListBean<BaiFangTJActivityBean>> visitCollection(@QueryMap HashMap<String,String> maps);


    //拜访统计详情
    @GET("visit/visitDetail.shtml")
    Flowable<HttpResultListBean<BaiFangTJMXActivityBean>> visitDetail(@QueryMap HashMap<String,String> maps);






    //硬件新增列表
    @FormUrlEncoded
    @POST("hard/listHardware.shtml")
    Flowable<HttpResultListBean<YingJianXQActivityBean>> getListXQware(@FieldMap HashMap<String,String> maps);


    //硬件借出
    @FormUrlEncoded
    @POST("hard/addHardware.shtml")
    Flowable<HttpResultBean<String>> addHardware(@FieldMap HashMap<String,String> maps);


    /**
     * Form POST to the grouped hardware listing. Unlike getListXQware, which parses
     * YingJianXQActivityBean, this method parses each list item as YingJianListBean.
     */
    @FormUrlEncoded
    @POST("hard/listHardwareGroup.shtml")
    Flowable<HttpResultListBean<YingJianListBean>> ListHardware(@FieldMap HashMap<String,String> maps);

    //硬件归还
    @FormUrlEncoded
    @POST("hard/backHardware.shtml")
    Flowable<HttpResultBean<String>> backHardware(@FieldMap HashMap<String,String> maps);

    //硬件添加列表
    @FormUrlEncoded
    @POST("hard/queryTypeHardware.shtml")
    Flowable<HttpResultListBean<YingJianAddActivityBean>> queryTypeHardware(@FieldMap HashMap<String,String> maps);


    //硬件添加图片
    @Multipart
    @POST("push/uploadFiles.shtml")
    Flowable<HttpResultBean<String>> yingJianAddImage(@PartMap HashMap<String,RequestBody> maps);


    //新增门店修像列表
    @FormUrlEncoded
    @POST("present/list.shtml")
    Flowable<HttpResultBean<MDXZListActivityBean>> getMDXZList(@FieldMap HashMap<String,String> maps);


    //新增门店详情数据
    @FormUrlEncoded
    @POST("present/detail.shtml")
    Flowable<HttpResultBean<MDXZActivityXQBean>> getMDXQ(@FieldMap HashMap<String,String> maps);


    //新增门店上传门店信息
    @FormUrlEncoded
    @POST("customer/addpresent.shtml")
    Flowable<HttpResultBean<String>> mdxzSave(@FieldMap HashMap<String,String> maps);




    //新增门店图片
    @Multipart
    @POST("customer/presentImgs.shtml")
    Flowable<HttpResultBean<String>> mdxz_image(@PartMap HashMap<String ,RequestBody> maps);



  //BOSS统计获取数据
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("sales/yuyingsByBrand.shtml")
    Flowable<HttpResultListBean<ysk_bean>> getYSKtype(@FieldMap HashMap<String,String> maps);


    /**
     *
     * 累计单据
     *
     *
     */
    //获取销售订单列表
    @FormUrlEncoded
    @POST("statistic/form/sales.shtml")
    Flowable<HttpResultListBean<DanjuListBean>> getXiaoshouDanjuList_(@FieldMap HashMap<String,String> params);



    //退货单累计

    @FormUrlEncoded
    @POST("statistic/form/salesReturn.shtml")
    Flowable<HttpResultListBean<DanjuListBean>> getTuiHuoDanjuList_(@FieldMap HashMap<String,String> params);
    //收款累计

    @FormUrlEncoded
    @POST("statistic/form/incomeForm.shtml")
    Flowable<HttpResultListBean<DanjuListBean>> getShouKuanDanjuList_(@FieldMap HashMap<String,String> params);
    //费用累计

    @FormUrlEncoded
    @POST("statistic/form/expensesForm.shtml")
    Flowable<HttpResultListBean<DanjuListBean>> getFeiYongDanjuList_(@FieldMap HashMap<String,String> params);
    //采购单累计


    @FormUrlEncoded
    @POST("boss/figure/buyList.shtml")
    Flowable<HttpResultListBean<CaiGouDanBean>> getCaigouDanjuList_(@FieldMap HashMap<String,String> params);

    /**
     * 地图
     */

    //获取用户已签到的门店详情
    @FormUrlEncoded
    @POST("boss/emp/locationGuiJiNew.shtml")
    Flowable<HttpResultBean<QDMenDianBean>> getQiandaoDes(@FieldMap HashMap<String, String> params);
    //获取该员工一天内的所有路线数据

    @FormUrlEncoded
    @POST("boss/emp/locationNew.shtml")
    Flowable<HttpResultListBean<GuiJiBean>> getDingwei(@FieldMap HashMap<String, String> params);





    //续新业务现结车销明细列表
    @GET("saleOrder2/salesDetailList.shtml")
    Flowable<HttpResultListBean<UpdateSSDDActivityBean>> salesDetailList(@QueryMap HashMap<String,String> maps);

    //续新业务现结车销订单删除
    @GET("saleOrder2/delete.shtml")
    Flowable<HttpResultBean<String>> deletXSDD(@QueryMap HashMap<String,String> maps);


    //续新业务现结车销订单修改
    @GET("saleOrder2/update.shtml")
    Flowable<HttpResultBean<String>> updateXSDD(@QueryMap HashMap<String,String> maps);

    //续新业务现结车销订单完成
    @GET("saleOrder2/finish.shtml")
    Flowable<HttpResultBean<String>> finishXSDD(@QueryMap HashMap<String,String> maps);


    //续新业务退货详情列表
    @GET("salesReturn/salesReturnDetailList.shtml")
    Flowable<HttpResultListBean<UpdateTHDDActivityBean>> salesReturnDetailList(@QueryMap HashMap<String,String> maps);

    //续新业务退货单删除
    @GET("salesReturn/delete.shtml")
    Flowable<HttpResultBean<String>> deletTHDD(@QueryMap HashMap<String,String> maps);


    //续新业务退货单修改
    @GET("salesReturn/update.shtml")
    Flowable<HttpResultBean<String>> updateTHDD(@QueryMap HashMap<String,String> maps);


    //续新业务退货单完成
    @GET("salesReturn/finish.shtml")
    Flowable<HttpResultBean<String>> finishTHDD(@QueryMap HashMap<String,String> maps);





    //续新业务销售类型列表
    @GET("saleOrder2/salesList.shtml")
    Flowable<HttpResultBean<XSPXActivityBean>> salesList(@QueryMap HashMap<String,String> maps);;

    //续新业务退货类型列表
    @GET("salesReturn/salesReturnList.shtml")
    Flowable<HttpResultBean<XSPXActivityBean>> salesReturnList(@QueryMap HashMap<String,String> maps);

    //续新业务员工列表
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("boss/figure/salesDetail.shtml")
    Flowable<HttpResultListBean<PaiHangBean>> salesDetail(@FieldMap HashMap<String,String> maps);

    //续新业务销售员明细排行
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("boss/figure/salesReturnDetail.shtml")
    Flowable<HttpResultListBean<PaiHangBean>> salesReturnDetail(@FieldMap HashMap<String,String> maps);




    //采购订单列表
    @GET("manuBuyOrder/getBuyOrderList.shtml")
    Flowable<HttpResultListBean<BHDListActivityBean>> getBuyOrderList(@QueryMap HashMap<String,String> maps);

    //供应商列表
    @GET("manuBuyOrder/getSupplierList.shtml")
    Flowable<HttpResultListBean<BHDActivityBean>> getSupplierList(@QueryMap HashMap<String,String> maps);

    //添加补货单
    @FormUrlEncoded
    @POST("manuBuyOrder/add.shtml")
    Flowable<HttpResultBean<String>> addBHD(@FieldMap HashMap<String,String> maps);


    //添加补货单详情列表
    @GET
    Flowable<BHDGoodsActivityBean> getGoodsListBySCode(@Url String url,@QueryMap HashMap<String,String> maps);


    //补货单详情新增或减少数量
    @GET("manuBuyOrder/update.shtml")
    Flowable<HttpResultBean<String>> updateBHD(@QueryMap HashMap<String,String> maps);


    //补货单详情显示列表
    @GET("manuBuyOrder/getBuyOrderDetailList.shtml")
    Flowable<HttpResultListBean<BHDXQActivityBean>> getBuyOrderDetailList(@QueryMap HashMap<String,String> maps);


    //补货单确认收货
    @GET("manuBuyOrder/convert.shtml")
    Flowable<HttpResultBean<String>> querenShouHuo(@QueryMap HashMap<String,String> maps);


    //补货单删除购物车
    @GET("manuBuyOrder/delete.shtml")
    Flowable<HttpResultBean<String>> deleteBHD(@QueryMap HashMap<String,String> maps);


    /**
     * The same path is also declared as getDingweiPeople with a list wrapper of String. The two
     * methods differ only in which wrapper type Retrofit parses the same endpoint's reply into.
     */
    @FormUrlEncoded
    @POST("manuBuyOrder/send.shtml")
    Flowable<HttpResultBean<String>> send(@FieldMap HashMap<String, String> params);




    /**
     * Form POST with the utf-8 Content-Type header. The result is a single-object wrapper holding
     * a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("customer/signOut.shtml")
    Flowable<HttpResultBean<String>> singOut(@FieldMap HashMap<String,String> maps);



//配送收款

    //运营中心模式
    @FormUrlEncoded
    @POST("rijie/modeorderjiezhang.shtml")
    Flowable<HttpResultListBean<RijieListActivityBean>> getRiJieList_(@FieldMap HashMap<String,String> params);
    //配送线独立模式
    @FormUrlEncoded
    @POST("rijie/modecarjiezhang.shtml")
    Flowable<HttpResultListBean<RijieListActivityBean>> getRiJieList(@FieldMap HashMap<String,String> params);

    /**
     * The result wrapper holds a Map<String,String> rather than a bean, so the caller reads
     * entries by key. Any server field whose value is not a string would not fit this type.
     */
    @FormUrlEncoded
    @POST("expenses/expensesTypeList.shtml")
    Flowable<HttpResultBean<Map<String,String>>> zhifuLX(@FieldMap HashMap<String,String> params);

    /**
     * Multipart with PartMap turns each map key into a part name and each RequestBody into that
     * part's content. Because the map only holds RequestBody values, plain text fields must also
     * be wrapped as RequestBody before they are put in.
     */
    @Multipart
    @POST("expenses/addCashExpense.shtml")
    Flowable<HttpResultBean<String>> zhifu_tj(@PartMap HashMap<String, RequestBody> params);

    /**
     * Form POST whose reply is a list wrapper of FeiYongLXBean. Compare zhifuLX above, which
     * parses into a plain string map.
     */
    @FormUrlEncoded
    @POST("expenses/expensesList.shtml")
    Flowable<HttpResultListBean<FeiYongLXBean>> zhifu_lx(@FieldMap HashMap<String,String> params);


    //作废收款单
    @FormUrlEncoded
    @POST("income/invalid.shtml")
    Flowable<HttpResultBean<String>> zuofeishoukuandan(@FieldMap HashMap<String,String> params);

    //作废退货单
    @FormUrlEncoded
    @POST("salesReturn2/invalid.shtml")
    Flowable<HttpResultBean<String>> zuofeituihuodan(@FieldMap HashMap<String,String> params);

    //作废销售单
    @FormUrlEncoded
    @POST("sales2/invalid.shtml")
    Flowable<HttpResultBean<String>> zuofeixiaoshoudan(@FieldMap HashMap<String,String> params);
}

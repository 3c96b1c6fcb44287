/*
 * Builds the per-activity injector: Dagger combines ActivityMainModule's bindings with what
 * AppComponent exposes through its provision methods, and generates one members-injection method
 * per overload below. The component is @ActivityScope and AppComponent is @Singleton, which keeps
 * the two scopes distinct, as Dagger requires when a scoped component depends on another scoped
 * one. Any @ActivityScope binding is cached once per built component instance. Build order
 * matters: an AppComponent instance must be passed to this component's builder, or build() fails
 * before any injection happens.
 */
package com.weldetra.www.master.mvp.dagger2.component;

import android.app.Activity;

import com.weldetra.www.master.mvp.dagger2.ActivityScope;
import com.weldetra.www.master.mvp.dagger2.module.ActivityMainModule;
import com.weldetra.www.master.mvp.ui.activity.AddJPActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDGoodsActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangBossTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJMXActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowAddActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowDetialActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity01;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanAddActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanGoodActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanXQActivity;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity02;
import com.weldetra.www.master.mvp.ui.activity.FeiYongZhifuActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinTuiHuiActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinXQActivity;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivityXQ;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity;
import com.weldetra.www.master.mvp.ui.activity.NewVisitActivity;
import com.weldetra.www.master.mvp.ui.activity.PaiHangDetailActivity;
import com.weldetra.www.master.mvp.ui.activity.RiJieListActivity;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity;
import com.weldetra.www.master.mvp.ui.activity.XSPSActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianAddActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianXQActivity;

import dagger.Component;

/**
 * 组织所有的Module，把所有Module打包在一起,并且表示可以向哪些类中注入对象
 * <p>
 * 单例其实“单”指的是在同一组依赖中做到单例，与不同组之间的单例都是“多”，
 * 与application对象唯一绑定的AppComponent，与由ActivityScope标记注解的类不会划分为同一组别。
 * 同理与自定义的FragmentScope，也不会划分为同一组别。
 * <p>
 * 注入的是ActivityMainModule中提供的对象，其作用域也是ActivityScope
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityMainModule.class)
public interface ActivityMainComponent {
    /**
     * Provision method for the Activity binding. Dagger fails at compile time unless
     * ActivityMainModule supplies that binding, because AppComponent exposes only the application
     * instance.
     */
    Activity getActivity();

    //对拆分后的Acitivity进行注入
    void inject(MDXZActivity activity);//门店新增

    void inject(MDXZActivityXQ activity);//门店选址详情

    void inject(NewVisitActivity activity);//新访

    void inject(BaiFangTJActivity activity);//拜访统计

    void inject(BaiFangTJMXActivity activity);//拜访统计详情

    void inject(DingweiGuijiActivity activity);//定位轨迹

    void inject(DingweiGuijiActivity02 activity);//定位轨迹详情

    void inject(BorrowReturnActivity activity);//借还货

    void inject(BorrowReturnAddActivity activity);//新增借还货

    void inject(BorrowReturnAddActivity01 activity);//新增借还货详情

    void inject(BaiFangBossTJActivity activity);//TM拜访详情

    void inject(PaiHangDetailActivity activity);//TM排行详情

    void inject(BHDActivity activity);//补货单

    void inject(BHDGoodsActivity activity);//补货单商品列表

    void inject(BHDListActivity activity);//补货单列表

    void inject(BHDListXQActivity activity);//补货单列表详情

    void inject(CunHuoDanActivity activity);//存货单

    void inject(CunHuoDanAddActivity activity);//新增存货单详情

    void inject(CunHuoDanGoodActivity activity);//存货单商品列表

    void inject(CunHuoDanXQActivity activity);//存货单详情

    /**
     * Removing an overload breaks every call that passes that activity type, unless a supertype
     * overload still matches. In that case only the supertype's fields get injected.
     */
    void inject(YingJianXQActivity activity);//硬件详情

    void inject(YingJianAddActivity activity);//硬件新增

    void inject(BorrowActivity activity);//借货

    void inject(BorrowAddActivity activity);//新增借货

    void inject(BorrowDetialActivity activity);//借货详情

    void inject(LuXianMXActivity activity);//拜访明细

    void inject(SearchPeopleActivity activity);//查找人物

    void inject(FeiYongZhifuActivity activity);//费用支付

    void inject(UpdateSSDDActivity activity);//修改销售订单

    void inject(UpdateTHDDActivity activity);//修改退货订单

    /**
     * Two overloads for the same class would be a Java compile error, so each of the 38 activity
     * types appears exactly once in this list.
     */
    void inject(XSPSActivity activity);//销售配送

    void inject(MDXZListActivity activity);//门店选址列表

    void inject(JingPinXQActivity activity);//竞品详情

    void inject(JingPinListActivity activity);//竞品列表

    void inject(JingPinTuiHuiActivity activity);//竞品退会

    void inject(AddJPActivity activity);//竞品新增

    /**
     * Parameter names mean nothing to Dagger; only the declared type selects the generated
     * injector.
     */
    void inject(DanjuListActivity danjuListActivity);

    void inject(RiJieListActivity riJieListActivity);

}

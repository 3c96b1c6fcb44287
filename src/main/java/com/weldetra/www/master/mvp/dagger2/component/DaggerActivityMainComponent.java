/*
 * Wires presenters into a set of activity screens and keeps the resulting graph for the life of
 * one component. Callers get an instance only through builder(). They supply an ActivityMainModule
 * and an AppComponent, then call build(), which runs initialize once to assign every field.
 * initialize wraps the module's activity factory in a caching provider, makes one provider per
 * presenter type, and binds each activity type's members injector to one of those providers. After
 * that, each inject overload hands its activity to the matching injector, and getActivity returns
 * the cached Activity. Several activity types share one presenter provider instead of having their
 * own.
 */
package com.weldetra.www.master.mvp.dagger2.component;

import android.app.Activity;

import com.weldetra.www.master.mvp.dagger2.module.ActivityMainModule;
import com.weldetra.www.master.mvp.dagger2.module.ActivityMainModule_ProvideActivityFactory;
import com.weldetra.www.master.mvp.presenter.activity.AddJPActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.AddJPActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BHDActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BHDActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BHDGoodsActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BHDGoodsActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BHDListXQActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BHDListXQActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJMXActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJMXActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BorrowActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BorrowActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BorrowAddActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BorrowAddActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BorrowDetailActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BorrowDetailActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.DanjuListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.DanjuListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.FeiYongZhifuActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.FeiYongZhifuActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.JingPinListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.JingPinListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.JingPinTuiHuiActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.JingPinTuiHuiActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.JingPinXQActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.JingPinXQActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.LuXianMXActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.LuXianMXActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityXQPresenter;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityXQPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.MDXZListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.MDXZListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.NewVisitPresenter;
import com.weldetra.www.master.mvp.presenter.activity.NewVisitPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.PaiHangDetailActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.PaiHangDetailActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.RiJieListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.RiJieListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.UpdateSSDDActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.UpdateSSDDActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.UpdateTHDDActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.UpdateTHDDActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.YingJianAddActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.YingJianAddActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.YingJianXQActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.YingJianXQActivityPresenter_Factory;
import com.weldetra.www.master.mvp.ui.activity.AddJPActivity;
import com.weldetra.www.master.mvp.ui.activity.AddJPActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BHDGoodsActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDGoodsActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BHDListActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity;
import com.weldetra.www.master.mvp.ui.activity.BHDListXQActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BaiFangBossTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangBossTJActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJMXActivity;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJMXActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowAddActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowAddActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowDetialActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowDetialActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity01;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity01_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanAddActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanAddActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanGoodActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanGoodActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanXQActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanXQActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity02;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity02_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.DingweiGuijiActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.FeiYongZhifuActivity;
import com.weldetra.www.master.mvp.ui.activity.FeiYongZhifuActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.JingPinTuiHuiActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinTuiHuiActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.JingPinXQActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinXQActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivityXQ;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivityXQ_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.NewVisitActivity;
import com.weldetra.www.master.mvp.ui.activity.NewVisitActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.PaiHangDetailActivity;
import com.weldetra.www.master.mvp.ui.activity.PaiHangDetailActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.RiJieListActivity;
import com.weldetra.www.master.mvp.ui.activity.RiJieListActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity;
import com.weldetra.www.master.mvp.ui.activity.SearchPeopleActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateSSDDActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity;
import com.weldetra.www.master.mvp.ui.activity.UpdateTHDDActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.XSPSActivity;
import com.weldetra.www.master.mvp.ui.activity.XSPSActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.YingJianAddActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianAddActivity_MembersInjector;
import com.weldetra.www.master.mvp.ui.activity.YingJianXQActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianXQActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityMainComponent by holding every provider and injector in fields that
 * initialize writes once and later code only reads. None of the fields is final, so their values
 * depend on initialize having run; the private constructor makes sure it always does.
 */
public final class DaggerActivityMainComponent implements ActivityMainComponent {
  /**
   * Wrapped in DoubleCheck, so the module's factory is consulted at most once, and every later
   * get() on this component returns that same Activity.
   */
  private Provider<Activity> provideActivityProvider;
  /**
   * Presenter providers, unlike provideActivityProvider, are not wrapped in DoubleCheck, so this
   * component adds no caching to them; whether a call yields a new presenter is up to the factory.
   */
  private Provider<LuXianMXActivityPresenter> luXianMXActivityPresenterProvider;
  /**
   * Each injector field is bound to exactly one presenter provider, chosen in initialize; the
   * field name follows the activity type, not the presenter type.
   */
  private MembersInjector<LuXianMXActivity> luXianMXActivityMembersInjector;
  private Provider<BaiFangTJActivityPresenter> baiFangTJActivityPresenterProvider;
  private MembersInjector<BaiFangTJActivity> baiFangTJActivityMembersInjector;
  private Provider<BaiFangTJMXActivityPresenter> baiFangTJMXActivityPresenterProvider;
  private MembersInjector<BaiFangTJMXActivity> baiFangTJMXActivityMembersInjector;
  /**
   * Has no presenter provider of its own: initialize builds it from
   * baiFangTJActivityPresenterProvider, so this screen takes the same presenter type as
   * BaiFangTJActivity.
   */
  private MembersInjector<BaiFangBossTJActivity> baiFangBossTJActivityMembersInjector;
  private Provider<MDXZActivityPresenter> mDXZActivityPresenterProvider;
  private MembersInjector<MDXZActivity> mDXZActivityMembersInjector;
  private Provider<YingJianAddActivityPresenter> yingJianAddActivityPresenterProvider;
  private MembersInjector<YingJianAddActivity> yingJianAddActivityMembersInjector;
  private Provider<JingPinListActivityPresenter> jingPinListActivityPresenterProvider;
  private MembersInjector<JingPinListActivity> jingPinListActivityMembersInjector;
  private Provider<AddJPActivityPresenter> addJPActivityPresenterProvider;
  private MembersInjector<AddJPActivity> addJPActivityMembersInjector;
  private Provider<YingJianXQActivityPresenter> yingJianXQActivityPresenterProvider;
  private MembersInjector<YingJianXQActivity> yingJianXQActivityMembersInjector;
  private Provider<JingPinTuiHuiActivityPresenter> jingPinTuiHuiActivityPresenterProvider;
  private MembersInjector<JingPinTuiHuiActivity> jingPinTuiHuiActivityMembersInjector;
  private Provider<JingPinXQActivityPresenter> jingPinXQActivityPresenterProvider;
  private MembersInjector<JingPinXQActivity> jingPinXQActivityMembersInjector;
  private Provider<MDXZListActivityPresenter> mDXZListActivityPresenterProvider;
  private MembersInjector<MDXZListActivity> mDXZListActivityMembersInjector;
  private Provider<CunHuoDanActivityPresenter> cunHuoDanActivityPresenterProvider;
  private MembersInjector<CunHuoDanActivity> cunHuoDanActivityMembersInjector;
  /**
   * Shares cunHuoDanActivityPresenterProvider with CunHuoDanActivity; this component has no
   * separate presenter type for this screen.
   */
  private MembersInjector<CunHuoDanXQActivity> cunHuoDanXQActivityMembersInjector;
  private Provider<CunHuoDanAddActivityPresenter> cunHuoDanAddActivityPresenterProvider;
  private MembersInjector<CunHuoDanAddActivity> cunHuoDanAddActivityMembersInjector;
  /**
   * Draws from cunHuoDanAddActivityPresenterProvider, the same source CunHuoDanAddActivity uses.
   */
  private MembersInjector<CunHuoDanGoodActivity> cunHuoDanGoodActivityMembersInjector;
  private Provider<PaiHangDetailActivityPresenter> paiHangDetailActivityPresenterProvider;
  private MembersInjector<PaiHangDetailActivity> paiHangDetailActivityMembersInjector;
  private Provider<MDXZActivityXQPresenter> mDXZActivityXQPresenterProvider;
  private MembersInjector<MDXZActivityXQ> mDXZActivityXQMembersInjector;
  private Provider<BHDActivityPresenter> bHDActivityPresenterProvider;
  private MembersInjector<BHDActivity> bHDActivityMembersInjector;
  private Provider<BHDGoodsActivityPresenter> bHDGoodsActivityPresenterProvider;
  private MembersInjector<BHDGoodsActivity> bHDGoodsActivityMembersInjector;
  private Provider<BHDListActivityPresenter> bHDListActivityPresenterProvider;
  private MembersInjector<BHDListActivity> bHDListActivityMembersInjector;
  private Provider<BHDListXQActivityPresenter> bHDListXQActivityPresenterProvider;
  private MembersInjector<BHDListXQActivity> bHDListXQActivityMembersInjector;
  private Provider<DingweiGuijiActivityPresenter> dingweiGuijiActivityPresenterProvider;
  private MembersInjector<DingweiGuijiActivity> dingweiGuijiActivityMembersInjector;
  /**
   * This injector and searchPeopleActivityMembersInjector both reuse
   * dingweiGuijiActivityPresenterProvider, so three activity types take one presenter type.
   */
  private MembersInjector<DingweiGuijiActivity02> dingweiGuijiActivity02MembersInjector;
  private MembersInjector<SearchPeopleActivity> searchPeopleActivityMembersInjector;
  private Provider<FeiYongZhifuActivityPresenter> feiYongZhifuActivityPresenterProvider;
  private MembersInjector<FeiYongZhifuActivity> feiYongZhifuActivityMembersInjector;
  private Provider<UpdateSSDDActivityPresenter> updateSSDDActivityPresenterProvider;
  private MembersInjector<UpdateSSDDActivity> updateSSDDActivityMembersInjector;
  private Provider<UpdateTHDDActivityPresenter> updateTHDDActivityPresenterProvider;
  private MembersInjector<UpdateTHDDActivity> updateTHDDActivityMembersInjector;
  /**
   * The presenter is XSPXActivityPresenter while the activity is XSPSActivity; initialize pairs
   * them, so search by both names when tracing either one.
   */
  private Provider<XSPXActivityPresenter> xSPXActivityPresenterProvider;
  private MembersInjector<XSPSActivity> xSPSActivityMembersInjector;
  private Provider<RiJieListActivityPresenter> riJieListActivityPresenterProvider;
  private MembersInjector<RiJieListActivity> riJieListActivityMembersInjector;
  private Provider<DanjuListActivityPresenter> danjuListActivityPresenterProvider;
  private MembersInjector<DanjuListActivity> danjuListActivityMembersInjector;
  private Provider<NewVisitPresenter> newVisitPresenterProvider;
  private MembersInjector<NewVisitActivity> newVisitActivityMembersInjector;
  private Provider<BorrowActivityPresenter> borrowActivityPresenterProvider;
  private MembersInjector<BorrowActivity> borrowActivityMembersInjector;
  private Provider<BorrowAddActivityPresenter> borrowAddActivityPresenterProvider;
  private MembersInjector<BorrowAddActivity> borrowAddActivityMembersInjector;
  private Provider<BorrowDetailActivityPresenter> borrowDetailActivityPresenterProvider;
  /**
   * The activity type is spelled BorrowDetialActivity and its presenter
   * BorrowDetailActivityPresenter; initialize is where the two are linked.
   */
  private MembersInjector<BorrowDetialActivity> borrowDetialActivityMembersInjector;
  private Provider<BorrowReturnActivityPresenter> borrowReturnActivityPresenterProvider;
  private MembersInjector<BorrowReturnActivity> borrowReturnActivityMembersInjector;
  private Provider<BorrowReturnAddActivityPresenter> borrowReturnAddActivityPresenterProvider;
  private MembersInjector<BorrowReturnAddActivity> borrowReturnAddActivityMembersInjector;
  /**
   * Reuses borrowReturnAddActivityPresenterProvider, so BorrowReturnAddActivity and
   * BorrowReturnAddActivity01 receive the same presenter type.
   */
  private MembersInjector<BorrowReturnAddActivity01> borrowReturnAddActivity01MembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * and the AppComponent are set; initialize reads builder.activityMainModule directly and relies
   * on that check.
   */
  private DaggerActivityMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on each call; builders share nothing, so each built component
   * owns its own providers and its own cached Activity.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per component, from the constructor. Each presenter provider is assigned before any
   * injector that uses it, because create receives the field's value at that moment. Moving an
   * injector above its provider's assignment would hand it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module is read only here, through its factory; DoubleCheck defers the module's activity
    // call to the first get() and never repeats it for this component.
    this.provideActivityProvider =
        DoubleCheck.provider(
            ActivityMainModule_ProvideActivityFactory.create(builder.activityMainModule));

    // Every presenter factory receives a no-op members injector, so this component injects nothing
    // into a presenter's fields; a presenter gets only what its factory supplies.
    this.luXianMXActivityPresenterProvider =
        LuXianMXActivityPresenter_Factory.create(MembersInjectors.<LuXianMXActivityPresenter>noOp());

    // Like every injector here, it captures the provider assigned just above, not a presenter
    // instance.
    this.luXianMXActivityMembersInjector =
        LuXianMXActivity_MembersInjector.create(luXianMXActivityPresenterProvider);

    this.baiFangTJActivityPresenterProvider =
        BaiFangTJActivityPresenter_Factory.create(
            MembersInjectors.<BaiFangTJActivityPresenter>noOp());

    // This provider is reused below for BaiFangBossTJActivity, so the two screens stay tied to one
    // presenter type.
    this.baiFangTJActivityMembersInjector =
        BaiFangTJActivity_MembersInjector.create(baiFangTJActivityPresenterProvider);

    // Separate from baiFangTJActivityPresenterProvider despite the overlapping names; only
    // BaiFangTJMXActivity uses it.
    this.baiFangTJMXActivityPresenterProvider =
        BaiFangTJMXActivityPresenter_Factory.create(
            MembersInjectors.<BaiFangTJMXActivityPresenter>noOp());

    this.baiFangTJMXActivityMembersInjector =
        BaiFangTJMXActivity_MembersInjector.create(baiFangTJMXActivityPresenterProvider);

    // Placed after baiFangTJActivityPresenterProvider is assigned because it reuses that provider;
    // moving it above that assignment would capture null.
    this.baiFangBossTJActivityMembersInjector =
        BaiFangBossTJActivity_MembersInjector.create(baiFangTJActivityPresenterProvider);

    this.mDXZActivityPresenterProvider =
        MDXZActivityPresenter_Factory.create(MembersInjectors.<MDXZActivityPresenter>noOp());

    this.mDXZActivityMembersInjector =
        MDXZActivity_MembersInjector.create(mDXZActivityPresenterProvider);

    this.yingJianAddActivityPresenterProvider =
        YingJianAddActivityPresenter_Factory.create(
            MembersInjectors.<YingJianAddActivityPresenter>noOp());

    this.yingJianAddActivityMembersInjector =
        YingJianAddActivity_MembersInjector.create(yingJianAddActivityPresenterProvider);

    this.jingPinListActivityPresenterProvider =
        JingPinListActivityPresenter_Factory.create(
            MembersInjectors.<JingPinListActivityPresenter>noOp());

    this.jingPinListActivityMembersInjector =
        JingPinListActivity_MembersInjector.create(jingPinListActivityPresenterProvider);

    this.addJPActivityPresenterProvider =
        AddJPActivityPresenter_Factory.create(MembersInjectors.<AddJPActivityPresenter>noOp());

    this.addJPActivityMembersInjector =
        AddJPActivity_MembersInjector.create(addJPActivityPresenterProvider);

    this.yingJianXQActivityPresenterProvider =
        YingJianXQActivityPresenter_Factory.create(
            MembersInjectors.<YingJianXQActivityPresenter>noOp());

    this.yingJianXQActivityMembersInjector =
        YingJianXQActivity_MembersInjector.create(yingJianXQActivityPresenterProvider);

    this.jingPinTuiHuiActivityPresenterProvider =
        JingPinTuiHuiActivityPresenter_Factory.create(
            MembersInjectors.<JingPinTuiHuiActivityPresenter>noOp());

    this.jingPinTuiHuiActivityMembersInjector =
        JingPinTuiHuiActivity_MembersInjector.create(jingPinTuiHuiActivityPresenterProvider);

    this.jingPinXQActivityPresenterProvider =
        JingPinXQActivityPresenter_Factory.create(
            MembersInjectors.<JingPinXQActivityPresenter>noOp());

    this.jingPinXQActivityMembersInjector =
        JingPinXQActivity_MembersInjector.create(jingPinXQActivityPresenterProvider);

    this.mDXZListActivityPresenterProvider =
        MDXZListActivityPresenter_Factory.create(
            MembersInjectors.<MDXZListActivityPresenter>noOp());

    this.mDXZListActivityMembersInjector =
        MDXZListActivity_MembersInjector.create(mDXZListActivityPresenterProvider);

    this.cunHuoDanActivityPresenterProvider =
        CunHuoDanActivityPresenter_Factory.create(
            MembersInjectors.<CunHuoDanActivityPresenter>noOp());

    this.cunHuoDanActivityMembersInjector =
        CunHuoDanActivity_MembersInjector.create(cunHuoDanActivityPresenterProvider);

    // Must follow the cunHuoDanActivityPresenterProvider assignment above; CunHuoDanXQActivity has
    // no presenter factory of its own here.
    this.cunHuoDanXQActivityMembersInjector =
        CunHuoDanXQActivity_MembersInjector.create(cunHuoDanActivityPresenterProvider);

    // Feeds the next two injectors, for CunHuoDanAddActivity and CunHuoDanGoodActivity, so it must
    // be assigned before both.
    this.cunHuoDanAddActivityPresenterProvider =
        CunHuoDanAddActivityPresenter_Factory.create(
            MembersInjectors.<CunHuoDanAddActivityPresenter>noOp());

    this.cunHuoDanAddActivityMembersInjector =
        CunHuoDanAddActivity_MembersInjector.create(cunHuoDanAddActivityPresenterProvider);

    // Depends on cunHuoDanAddActivityPresenterProvider being set just before. A change to that
    // provider's presenter type affects both CunHuoDanAddActivity and CunHuoDanGoodActivity.
    this.cunHuoDanGoodActivityMembersInjector =
        CunHuoDanGoodActivity_MembersInjector.create(cunHuoDanAddActivityPresenterProvider);

    this.paiHangDetailActivityPresenterProvider =
        PaiHangDetailActivityPresenter_Factory.create(
            MembersInjectors.<PaiHangDetailActivityPresenter>noOp());

    this.paiHangDetailActivityMembersInjector =
        PaiHangDetailActivity_MembersInjector.create(paiHangDetailActivityPresenterProvider);

    // MDXZActivityXQ gets its own presenter type here, separate from
    // mDXZActivityPresenterProvider.
    this.mDXZActivityXQPresenterProvider =
        MDXZActivityXQPresenter_Factory.create(MembersInjectors.<MDXZActivityXQPresenter>noOp());

    this.mDXZActivityXQMembersInjector =
        MDXZActivityXQ_MembersInjector.create(mDXZActivityXQPresenterProvider);

    this.bHDActivityPresenterProvider =
        BHDActivityPresenter_Factory.create(MembersInjectors.<BHDActivityPresenter>noOp());

    this.bHDActivityMembersInjector =
        BHDActivity_MembersInjector.create(bHDActivityPresenterProvider);

    this.bHDGoodsActivityPresenterProvider =
        BHDGoodsActivityPresenter_Factory.create(
            MembersInjectors.<BHDGoodsActivityPresenter>noOp());

    this.bHDGoodsActivityMembersInjector =
        BHDGoodsActivity_MembersInjector.create(bHDGoodsActivityPresenterProvider);

    this.bHDListActivityPresenterProvider =
        BHDListActivityPresenter_Factory.create(MembersInjectors.<BHDListActivityPresenter>noOp());

    this.bHDListActivityMembersInjector =
        BHDListActivity_MembersInjector.create(bHDListActivityPresenterProvider);

    this.bHDListXQActivityPresenterProvider =
        BHDListXQActivityPresenter_Factory.create(
            MembersInjectors.<BHDListXQActivityPresenter>noOp());

    this.bHDListXQActivityMembersInjector =
        BHDListXQActivity_MembersInjector.create(bHDListXQActivityPresenterProvider);

    // Assigned before the three injectors that follow, all of which read it.
    this.dingweiGuijiActivityPresenterProvider =
        DingweiGuijiActivityPresenter_Factory.create(
            MembersInjectors.<DingweiGuijiActivityPresenter>noOp());

    this.dingweiGuijiActivityMembersInjector =
        DingweiGuijiActivity_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    // The second of three injectors built from dingweiGuijiActivityPresenterProvider.
    this.dingweiGuijiActivity02MembersInjector =
        DingweiGuijiActivity02_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    // SearchPeopleActivity also takes the DingweiGuijiActivityPresenter type, so changing what
    // that presenter needs affects this screen too.
    this.searchPeopleActivityMembersInjector =
        SearchPeopleActivity_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    this.feiYongZhifuActivityPresenterProvider =
        FeiYongZhifuActivityPresenter_Factory.create(
            MembersInjectors.<FeiYongZhifuActivityPresenter>noOp());

    this.feiYongZhifuActivityMembersInjector =
        FeiYongZhifuActivity_MembersInjector.create(feiYongZhifuActivityPresenterProvider);

    this.updateSSDDActivityPresenterProvider =
        UpdateSSDDActivityPresenter_Factory.create(
            MembersInjectors.<UpdateSSDDActivityPresenter>noOp());

    this.updateSSDDActivityMembersInjector =
        UpdateSSDDActivity_MembersInjector.create(updateSSDDActivityPresenterProvider);

    this.updateTHDDActivityPresenterProvider =
        UpdateTHDDActivityPresenter_Factory.create(
            MembersInjectors.<UpdateTHDDActivityPresenter>noOp());

    this.updateTHDDActivityMembersInjector =
        UpdateTHDDActivity_MembersInjector.create(updateTHDDActivityPresenterProvider);

    this.xSPXActivityPresenterProvider =
        XSPXActivityPresenter_Factory.create(MembersInjectors.<XSPXActivityPresenter>noOp());

    // Pairs the XSPX presenter provider with the XSPS activity injector; no other injector uses
    // this provider.
    this.xSPSActivityMembersInjector =
        XSPSActivity_MembersInjector.create(xSPXActivityPresenterProvider);

    this.riJieListActivityPresenterProvider =
        RiJieListActivityPresenter_Factory.create(
            MembersInjectors.<RiJieListActivityPresenter>noOp());

    this.riJieListActivityMembersInjector =
        RiJieListActivity_MembersInjector.create(riJieListActivityPresenterProvider);

    this.danjuListActivityPresenterProvider =
        DanjuListActivityPresenter_Factory.create(
            MembersInjectors.<DanjuListActivityPresenter>noOp());

    this.danjuListActivityMembersInjector =
        DanjuListActivity_MembersInjector.create(danjuListActivityPresenterProvider);

    // NewVisitPresenter is named differently from the other presenters but is wired the same way,
    // with a no-op members injector.
    this.newVisitPresenterProvider =
        NewVisitPresenter_Factory.create(MembersInjectors.<NewVisitPresenter>noOp());

    this.newVisitActivityMembersInjector =
        NewVisitActivity_MembersInjector.create(newVisitPresenterProvider);

    this.borrowActivityPresenterProvider =
        BorrowActivityPresenter_Factory.create(MembersInjectors.<BorrowActivityPresenter>noOp());

    this.borrowActivityMembersInjector =
        BorrowActivity_MembersInjector.create(borrowActivityPresenterProvider);

    this.borrowAddActivityPresenterProvider =
        BorrowAddActivityPresenter_Factory.create(
            MembersInjectors.<BorrowAddActivityPresenter>noOp());

    this.borrowAddActivityMembersInjector =
        BorrowAddActivity_MembersInjector.create(borrowAddActivityPresenterProvider);

    this.borrowDetailActivityPresenterProvider =
        BorrowDetailActivityPresenter_Factory.create(
            MembersInjectors.<BorrowDetailActivityPresenter>noOp());

    // Links BorrowDetailActivityPresenter to BorrowDetialActivity; this line is where the two
    // spellings meet.
    this.borrowDetialActivityMembersInjector =
        BorrowDetialActivity_MembersInjector.create(borrowDetailActivityPresenterProvider);

    this.borrowReturnActivityPresenterProvider =
        BorrowReturnActivityPresenter_Factory.create(
            MembersInjectors.<BorrowReturnActivityPresenter>noOp());

    this.borrowReturnActivityMembersInjector =
        BorrowReturnActivity_MembersInjector.create(borrowReturnActivityPresenterProvider);

    // Feeds the next two assignments, so both injectors depend on it being set first.
    this.borrowReturnAddActivityPresenterProvider =
        BorrowReturnAddActivityPresenter_Factory.create(
            MembersInjectors.<BorrowReturnAddActivityPresenter>noOp());

    this.borrowReturnAddActivityMembersInjector =
        BorrowReturnAddActivity_MembersInjector.create(borrowReturnAddActivityPresenterProvider);

    // The last step of initialize; like the other shared injectors, it relies on the provider
    // assigned two statements earlier.
    this.borrowReturnAddActivity01MembersInjector =
        BorrowReturnAddActivity01_MembersInjector.create(borrowReturnAddActivityPresenterProvider);
  }

  @Override
  public Activity getActivity() {
    // Each call goes through the DoubleCheck wrapper, so every caller sees the one Activity the
    // module's factory produced on the first call.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(LuXianMXActivity activity) {
    // Hands the activity to the injector built in initialize; each call runs the injector again
    // against luXianMXActivityPresenterProvider.
    luXianMXActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaiFangTJActivity activity) {
    // Uses baiFangTJActivityPresenterProvider, the same provider BaiFangBossTJActivity draws from.
    baiFangTJActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaiFangTJMXActivity activity) {
    // Served by baiFangTJMXActivityPresenterProvider, which no other activity here uses.
    baiFangTJMXActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaiFangBossTJActivity activity) {
    // Injects the BaiFangTJActivityPresenter type, not a presenter of its own, because its
    // injector was built from baiFangTJActivityPresenterProvider.
    baiFangBossTJActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MDXZActivity activity) {
    // Served by mDXZActivityPresenterProvider, which no other injector uses.
    mDXZActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(YingJianAddActivity activity) {
    // Served by yingJianAddActivityPresenterProvider; YingJianXQActivity has its own separate
    // provider.
    yingJianAddActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(JingPinListActivity activity) {
    // Served by jingPinListActivityPresenterProvider alone.
    jingPinListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddJPActivity activity) {
    // Served by addJPActivityPresenterProvider alone.
    addJPActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(YingJianXQActivity activity) {
    // Served by yingJianXQActivityPresenterProvider, distinct from the YingJianAdd one.
    yingJianXQActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(JingPinTuiHuiActivity activity) {
    // Served by jingPinTuiHuiActivityPresenterProvider alone.
    jingPinTuiHuiActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(JingPinXQActivity activity) {
    // Served by jingPinXQActivityPresenterProvider, distinct from the JingPinList one.
    jingPinXQActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MDXZListActivity activity) {
    // Served by mDXZListActivityPresenterProvider alone.
    mDXZListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CunHuoDanActivity activity) {
    // Served by cunHuoDanActivityPresenterProvider, which CunHuoDanXQActivity also uses.
    cunHuoDanActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CunHuoDanXQActivity activity) {
    // Receives the CunHuoDanActivityPresenter type because its injector shares
    // cunHuoDanActivityPresenterProvider.
    cunHuoDanXQActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CunHuoDanAddActivity activity) {
    // Served by cunHuoDanAddActivityPresenterProvider, shared with CunHuoDanGoodActivity.
    cunHuoDanAddActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CunHuoDanGoodActivity activity) {
    // Receives the CunHuoDanAddActivityPresenter type through the shared
    // cunHuoDanAddActivityPresenterProvider.
    cunHuoDanGoodActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaiHangDetailActivity activity) {
    paiHangDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MDXZActivityXQ xq) {
    // The parameter is named xq rather than activity, but it is handled the same way, through
    // mDXZActivityXQMembersInjector.
    mDXZActivityXQMembersInjector.injectMembers(xq);
  }

  @Override
  public void inject(BHDActivity activity) {
    // Served by bHDActivityPresenterProvider alone.
    bHDActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BHDGoodsActivity activity) {
    // Served by bHDGoodsActivityPresenterProvider alone.
    bHDGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BHDListActivity activity) {
    // Served by bHDListActivityPresenterProvider alone.
    bHDListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BHDListXQActivity activity) {
    // Served by bHDListXQActivityPresenterProvider, separate from the BHDList one.
    bHDListXQActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DingweiGuijiActivity activity) {
    // Served by dingweiGuijiActivityPresenterProvider, the one provider behind three activity
    // types here.
    dingweiGuijiActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DingweiGuijiActivity02 activity) {
    // Receives the DingweiGuijiActivityPresenter type through the shared provider.
    dingweiGuijiActivity02MembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchPeopleActivity activity) {
    // Also receives the DingweiGuijiActivityPresenter type; it has no presenter type of its own in
    // this component.
    searchPeopleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeiYongZhifuActivity activity) {
    // Served by feiYongZhifuActivityPresenterProvider alone.
    feiYongZhifuActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdateSSDDActivity activity) {
    // Served by updateSSDDActivityPresenterProvider alone.
    updateSSDDActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdateTHDDActivity activity) {
    // Served by updateTHDDActivityPresenterProvider alone.
    updateTHDDActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(XSPSActivity activity) {
    // Receives the XSPXActivityPresenter type from xSPXActivityPresenterProvider.
    xSPSActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RiJieListActivity activity) {
    // Served by riJieListActivityPresenterProvider alone.
    riJieListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DanjuListActivity activity) {
    // Served by danjuListActivityPresenterProvider alone.
    danjuListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewVisitActivity activity) {
    // Served by newVisitPresenterProvider, whose presenter type is NewVisitPresenter, without the
    // Activity suffix.
    newVisitActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowActivity activity) {
    // Served by borrowActivityPresenterProvider alone.
    borrowActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowAddActivity activity) {
    // Served by borrowAddActivityPresenterProvider alone.
    borrowAddActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowDetialActivity activity) {
    // Receives the BorrowDetailActivityPresenter type through
    // borrowDetailActivityPresenterProvider.
    borrowDetialActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowReturnActivity activity) {
    // Served by borrowReturnActivityPresenterProvider alone.
    borrowReturnActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowReturnAddActivity activity) {
    // Served by borrowReturnAddActivityPresenterProvider, shared with BorrowReturnAddActivity01.
    borrowReturnAddActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BorrowReturnAddActivity01 activity) {
    // Receives the BorrowReturnAddActivityPresenter type through the shared provider, as
    // BorrowReturnAddActivity does.
    borrowReturnAddActivity01MembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. The setters can be called in any order and repeated, and the
   * last value is kept. build can be called more than once, making a new component each time.
   */
  public static final class Builder {
    /**
     * Read by initialize to create the Activity provider; build rejects a builder without it.
     */
    private ActivityMainModule activityMainModule;
    /**
     * Required by build: a missing AppComponent fails with IllegalStateException even when the
     * module is set.
     */
    private AppComponent appComponent;

    /**
     * Private, so a Builder comes only from DaggerActivityMainComponent.builder().
     */
    private Builder() {}

    public ActivityMainComponent build() {
      // The module is checked before the AppComponent, so when both are missing the message names
      // ActivityMainModule.
      if (activityMainModule == null) {
        throw new IllegalStateException(
            ActivityMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Reached only when both fields are non-null; the constructor then wires all providers at
      // once.
      return new DaggerActivityMainComponent(this);
    }

    public Builder activityMainModule(ActivityMainModule activityMainModule) {
      // checkNotNull throws NullPointerException on null here, so a null module is rejected at the
      // setter rather than in build.
      this.activityMainModule = Preconditions.checkNotNull(activityMainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Applies the same null check as the module setter and returns this, so calls can be chained
      // before build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Builds the object graph that supplies presenters to a family of fragments. A Builder collects a
 * FragmentMainModule and an AppComponent, build() rejects either one missing, and the constructor
 * runs initialize once to wire every provider and members injector into fields. Seven presenter
 * factories feed twenty-seven members injectors, with several fragments sharing one factory, while
 * the Activity comes from the module through a caching provider. After construction each inject
 * call just forwards the fragment to its matching injector, and getActivity returns the cached
 * Activity.
 */
package com.weldetra.www.master.mvp.dagger2.component;

import android.app.Activity;

import com.weldetra.www.master.mvp.dagger2.module.FragmentMainModule;
import com.weldetra.www.master.mvp.dagger2.module.FragmentMainModule_ProvideActivityFactory;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;
import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.fragment.BaiFangLuXianFragmentPresenter;
import com.weldetra.www.master.mvp.presenter.fragment.BaiFangLuXianFragmentPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;
import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter_Factory;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter_Factory;
import com.weldetra.www.master.mvp.ui.fragment.BHDListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListDayFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BHDListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListMonthFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BHDListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListOtherFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJDayFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJMonthFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJOtherFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangLuXianFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangLuXianFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJDayFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJMonthFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJOtherFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListDayFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListMonthFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListOtherFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListWeekFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListWeekFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment01;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment01_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiBFListFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiBFListFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment01;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment01_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.SearchPeopleFragment;
import com.weldetra.www.master.mvp.ui.fragment.SearchPeopleFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListDayFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListMonthFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListOtherFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDhuanhuoFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDhuanhuoFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaoshouFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaoshouFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaotuiFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaotuiFragment_MembersInjector;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDzongheFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDzongheFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one prebuilt Provider or MembersInjector per binding; the fields are assigned only in
 * initialize and then only read by the interface methods.
 */
public final class DaggerFragmentMainComponent implements FragmentMainComponent {
  /**
   * Wrapped in DoubleCheck, so the module's Activity factory runs at most once per component and
   * every later getActivity call returns that same Activity.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Its only consumer is baiFangLuXianFragmentMembersInjector; unlike the Activity provider it is
   * not wrapped in DoubleCheck, so each get goes back to the factory.
   */
  private Provider<BaiFangLuXianFragmentPresenter> baiFangLuXianFragmentPresenterProvider;

  private MembersInjector<BaiFangLuXianFragment> baiFangLuXianFragmentMembersInjector;

  /**
   * Shared by six injectors: the three BaiFangTJ fragments and the three BaiFangBossTJ fragments
   * all obtain their presenter through this one factory.
   */
  private Provider<BaiFangTJActivityPresenter> baiFangTJActivityPresenterProvider;

  private MembersInjector<BaiFangTJDayFragment> baiFangTJDayFragmentMembersInjector;

  private MembersInjector<BaiFangTJMonthFragment> baiFangTJMonthFragmentMembersInjector;

  private MembersInjector<BaiFangTJOtherFragment> baiFangTJOtherFragmentMembersInjector;

  /**
   * Shared by six injectors: GuiJiMapFragment01, DingWeiFragment01, DingWeiFragment,
   * SearchPeopleFragment, GuiJiMapFragment and GuiJiBFListFragment.
   */
  private Provider<DingweiGuijiActivityPresenter> dingweiGuijiActivityPresenterProvider;

  private MembersInjector<GuiJiMapFragment01> guiJiMapFragment01MembersInjector;

  private MembersInjector<DingWeiFragment01> dingWeiFragment01MembersInjector;

  private MembersInjector<BaiFangBossTJDayFragment> baiFangBossTJDayFragmentMembersInjector;

  private MembersInjector<BaiFangBossTJMonthFragment> baiFangBossTJMonthFragmentMembersInjector;

  private MembersInjector<BaiFangBossTJOtherFragment> baiFangBossTJOtherFragmentMembersInjector;

  /**
   * Feeds the three BHDList injectors for the day, month and other fragments.
   */
  private Provider<BHDListActivityPresenter> bHDListActivityPresenterProvider;

  private MembersInjector<BHDListDayFragment> bHDListDayFragmentMembersInjector;

  private MembersInjector<BHDListMonthFragment> bHDListMonthFragmentMembersInjector;

  private MembersInjector<BHDListOtherFragment> bHDListOtherFragmentMembersInjector;

  private MembersInjector<DingWeiFragment> dingWeiFragmentMembersInjector;

  private MembersInjector<SearchPeopleFragment> searchPeopleFragmentMembersInjector;

  private MembersInjector<GuiJiMapFragment> guiJiMapFragmentMembersInjector;

  private MembersInjector<GuiJiBFListFragment> guiJiBFListFragmentMembersInjector;

  /**
   * Feeds the three XSPXList injectors.
   */
  private Provider<XSPXActivityPresenter> xSPXActivityPresenterProvider;

  private MembersInjector<XSPXListDayFragment> xSPXListDayFragmentMembersInjector;

  private MembersInjector<XSPXListMonthFragment> xSPXListMonthFragmentMembersInjector;

  private MembersInjector<XSPXListOtherFragment> xSPXListOtherFragmentMembersInjector;

  /**
   * Feeds the four ZHKD fragment injectors.
   */
  private Provider<ZHKDPresenter> zHKDPresenterProvider;

  private MembersInjector<ZHKDxiaoshouFragment> zHKDxiaoshouFragmentMembersInjector;

  private MembersInjector<ZHKDxiaotuiFragment> zHKDxiaotuiFragmentMembersInjector;

  private MembersInjector<ZHKDhuanhuoFragment> zHKDhuanhuoFragmentMembersInjector;

  private MembersInjector<ZHKDzongheFragment> zHKDzongheFragmentMembersInjector;

  /**
   * Feeds the four DanjuList injectors, which include the only week fragment in this component.
   */
  private Provider<DanjuListFragmentPresenter> danjuListFragmentPresenterProvider;

  private MembersInjector<DanjuListDayFragment> danjuListDayFragmentMembersInjector;

  private MembersInjector<DanjuListWeekFragment> danjuListWeekFragmentMembersInjector;

  private MembersInjector<DanjuListMonthFragment> danjuListMonthFragmentMembersInjector;

  private MembersInjector<DanjuListOtherFragment> danjuListOtherFragmentMembersInjector;

  /**
   * Private so that instances come only from Builder.build, which has already confirmed that both
   * dependencies are set before initialize reads builder.fragmentMainModule.
   */
  private DaggerFragmentMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The returned Builder starts empty, and build fails until both fragmentMainModule and
   * appComponent have been supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Order matters here: each presenter provider field is assigned
   * before the injectors that take it, because create receives the field's current value. An
   * injector moved above its provider would be handed null.
   */
  private void initialize(final Builder builder) {

    // The factory takes the module passed to the Builder. DoubleCheck memoizes the first result,
    // so the Activity is obtained lazily on the first get and then reused.
    this.provideActivityProvider =
        DoubleCheck.provider(
            FragmentMainModule_ProvideActivityFactory.create(builder.fragmentMainModule));

    // The noOp members injector means the presenter receives no field injection after its
    // constructor runs. The same pattern is used for all seven presenter factories below.
    this.baiFangLuXianFragmentPresenterProvider =
        BaiFangLuXianFragmentPresenter_Factory.create(MembersInjectors.<BaiFangLuXianFragmentPresenter>noOp());

    this.baiFangLuXianFragmentMembersInjector =
        BaiFangLuXianFragment_MembersInjector.create(baiFangLuXianFragmentPresenterProvider);

    // One factory serves all six BaiFangTJ and BaiFangBossTJ injectors. Because it is not wrapped
    // in DoubleCheck, each fragment injection asks the factory for a presenter rather than reading
    // a cached one.
    this.baiFangTJActivityPresenterProvider =
        BaiFangTJActivityPresenter_Factory.create(MembersInjectors.<BaiFangTJActivityPresenter>noOp());

    this.baiFangTJDayFragmentMembersInjector =
        BaiFangTJDayFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    this.baiFangTJMonthFragmentMembersInjector =
        BaiFangTJMonthFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    this.baiFangTJOtherFragmentMembersInjector =
        BaiFangTJOtherFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    // Two of this provider's six users follow immediately; the other four are wired further down,
    // after the BHDList block, and still depend on this assignment coming first.
    this.dingweiGuijiActivityPresenterProvider =
        DingweiGuijiActivityPresenter_Factory.create(MembersInjectors.<DingweiGuijiActivityPresenter>noOp());

    this.guiJiMapFragment01MembersInjector =
        GuiJiMapFragment01_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    this.dingWeiFragment01MembersInjector =
        DingWeiFragment01_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    // The Boss variants reuse baiFangTJActivityPresenterProvider rather than a separate presenter
    // type, so this block must stay after that field is set.
    this.baiFangBossTJDayFragmentMembersInjector =
        BaiFangBossTJDayFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    this.baiFangBossTJMonthFragmentMembersInjector =
        BaiFangBossTJMonthFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    this.baiFangBossTJOtherFragmentMembersInjector =
        BaiFangBossTJOtherFragment_MembersInjector.create(baiFangTJActivityPresenterProvider);

    // Starts the BHDList group; its three injectors follow directly and take this provider.
    this.bHDListActivityPresenterProvider =
        BHDListActivityPresenter_Factory.create(MembersInjectors.<BHDListActivityPresenter>noOp());

    this.bHDListDayFragmentMembersInjector =
        BHDListDayFragment_MembersInjector.create(bHDListActivityPresenterProvider);

    this.bHDListMonthFragmentMembersInjector =
        BHDListMonthFragment_MembersInjector.create(bHDListActivityPresenterProvider);

    this.bHDListOtherFragmentMembersInjector =
        BHDListOtherFragment_MembersInjector.create(bHDListActivityPresenterProvider);

    // Continues the dingweiGuiji group; these four injectors rely on
    // dingweiGuijiActivityPresenterProvider having been set earlier in this method.
    this.dingWeiFragmentMembersInjector =
        DingWeiFragment_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    this.searchPeopleFragmentMembersInjector =
        SearchPeopleFragment_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    this.guiJiMapFragmentMembersInjector =
        GuiJiMapFragment_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    this.guiJiBFListFragmentMembersInjector =
        GuiJiBFListFragment_MembersInjector.create(dingweiGuijiActivityPresenterProvider);

    // Starts the XSPX group, built the same way as the other presenter groups.
    this.xSPXActivityPresenterProvider =
        XSPXActivityPresenter_Factory.create(MembersInjectors.<XSPXActivityPresenter>noOp());

    this.xSPXListDayFragmentMembersInjector =
        XSPXListDayFragment_MembersInjector.create(xSPXActivityPresenterProvider);

    this.xSPXListMonthFragmentMembersInjector =
        XSPXListMonthFragment_MembersInjector.create(xSPXActivityPresenterProvider);

    this.xSPXListOtherFragmentMembersInjector =
        XSPXListOtherFragment_MembersInjector.create(xSPXActivityPresenterProvider);

    // Starts the ZHKD group; all four ZHKD fragments below take this one provider.
    this.zHKDPresenterProvider =
        ZHKDPresenter_Factory.create(MembersInjectors.<ZHKDPresenter>noOp());

    this.zHKDxiaoshouFragmentMembersInjector =
        ZHKDxiaoshouFragment_MembersInjector.create(zHKDPresenterProvider);

    this.zHKDxiaotuiFragmentMembersInjector =
        ZHKDxiaotuiFragment_MembersInjector.create(zHKDPresenterProvider);

    this.zHKDhuanhuoFragmentMembersInjector =
        ZHKDhuanhuoFragment_MembersInjector.create(zHKDPresenterProvider);

    this.zHKDzongheFragmentMembersInjector =
        ZHKDzongheFragment_MembersInjector.create(zHKDPresenterProvider);

    // Last group. The DanjuList presenter factory is created before its four injectors for the
    // same ordering reason as the others.
    this.danjuListFragmentPresenterProvider =
        DanjuListFragmentPresenter_Factory.create(MembersInjectors.<DanjuListFragmentPresenter>noOp());

    this.danjuListDayFragmentMembersInjector =
        DanjuListDayFragment_MembersInjector.create(danjuListFragmentPresenterProvider);

    this.danjuListWeekFragmentMembersInjector =
        DanjuListWeekFragment_MembersInjector.create(danjuListFragmentPresenterProvider);

    this.danjuListMonthFragmentMembersInjector =
        DanjuListMonthFragment_MembersInjector.create(danjuListFragmentPresenterProvider);

    this.danjuListOtherFragmentMembersInjector =
        DanjuListOtherFragment_MembersInjector.create(danjuListFragmentPresenterProvider);
  }

  /**
   * Exposes the Activity bound by FragmentMainModule. The first call triggers the module's
   * factory, and later calls receive the cached value.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload forwards to the injector built in initialize, which fills the fragment's
   * injected members from its presenter provider. Java picks the overload from the argument's
   * static type at compile time.
   */
  @Override
  public void inject(BaiFangLuXianFragment fragment) {
    baiFangLuXianFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Shares its presenter factory with the other five BaiFangTJ and BaiFangBossTJ overloads, but
   * each call goes through the uncached factory, not a cached presenter.
   */
  @Override
  public void inject(BaiFangTJDayFragment fragment) {
    baiFangTJDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaiFangTJMonthFragment fragment) {
    baiFangTJMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaiFangTJOtherFragment fragment) {
    baiFangTJOtherFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Uses the dingweiGuiji presenter factory, as do the DingWeiFragment01, DingWeiFragment,
   * SearchPeopleFragment, GuiJiMapFragment and GuiJiBFListFragment overloads.
   */
  @Override
  public void inject(GuiJiMapFragment01 fragment) {
    guiJiMapFragment01MembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DingWeiFragment01 fragment) {
    dingWeiFragment01MembersInjector.injectMembers(fragment);
  }

  /**
   * Although named Boss, this fragment is filled from the same BaiFangTJActivityPresenter factory
   * as the plain BaiFangTJ fragments.
   */
  @Override
  public void inject(BaiFangBossTJDayFragment fragment) {
    baiFangBossTJDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaiFangBossTJMonthFragment fragment) {
    baiFangBossTJMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaiFangBossTJOtherFragment fragment) {
    baiFangBossTJOtherFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Filled from the BHDList presenter factory, which it shares with the month and other variants.
   */
  @Override
  public void inject(BHDListDayFragment fragment) {
    bHDListDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BHDListMonthFragment fragment) {
    bHDListMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BHDListOtherFragment fragment) {
    bHDListOtherFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DingWeiFragment fragment) {
    dingWeiFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchPeopleFragment fragment) {
    searchPeopleFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GuiJiMapFragment fragment) {
    guiJiMapFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GuiJiBFListFragment fragment) {
    guiJiBFListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Filled from the XSPX presenter factory, shared with the month and other variants.
   */
  @Override
  public void inject(XSPXListDayFragment fragment) {
    xSPXListDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(XSPXListMonthFragment fragment) {
    xSPXListMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(XSPXListOtherFragment fragment) {
    xSPXListOtherFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Filled from the ZHKD presenter factory, shared with the other three ZHKD fragments.
   */
  @Override
  public void inject(ZHKDxiaoshouFragment fragment) {
    zHKDxiaoshouFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ZHKDxiaotuiFragment fragment) {
    zHKDxiaotuiFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ZHKDhuanhuoFragment fragment) {
    zHKDhuanhuoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ZHKDzongheFragment fragment) {
    zHKDzongheFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Filled from the DanjuList presenter factory, shared with the week, month and other variants.
   */
  @Override
  public void inject(DanjuListDayFragment fragment) {
    danjuListDayFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DanjuListWeekFragment fragment) {
    danjuListWeekFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DanjuListMonthFragment fragment) {
    danjuListMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DanjuListOtherFragment fragment) {
    danjuListOtherFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the two required dependencies. The setters return this so calls can be chained, and a
   * setter can be called again to replace a value before build.
   */
  public static final class Builder {
    /**
     * Read once by initialize to create the Activity factory.
     */
    private FragmentMainModule fragmentMainModule;

    /**
     * Must be set before build, or build throws.
     */
    private AppComponent appComponent;

    /**
     * Private so that builders come only from DaggerFragmentMainComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module first, so when both are missing the message names FragmentMainModule. Each
     * message is the missing type's canonical name followed by " must be set".
     */
    public FragmentMainComponent build() {
      if (fragmentMainModule == null) {
        throw new IllegalStateException(FragmentMainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The component keeps no reference to the builder. Changing the builder after build does not
      // affect this component, and calling build again yields an independent component with its
      // own cached Activity provider.
      return new DaggerFragmentMainComponent(this);
    }

    public Builder fragmentMainModule(FragmentMainModule fragmentMainModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here at the
      // setter rather than later in build.
      this.fragmentMainModule = Preconditions.checkNotNull(fragmentMainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected here in the same way, with a NullPointerException at the
      // setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

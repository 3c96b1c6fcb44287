/*
 * Dagger factory for FeiYongZhifuActivityPresenter. Each call to get builds a new presenter with
 * the no-argument constructor and runs it through the stored members injector, which fills its
 * injected members before the presenter is returned. create is a static wrapper around the
 * constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeiYongZhifuActivityPresenter_Factory implements Factory<FeiYongZhifuActivityPresenter> {
  /**
   * Set once at construction and used by every get call to inject the new presenter.
   */
  private final MembersInjector<FeiYongZhifuActivityPresenter>
      feiYongZhifuActivityPresenterMembersInjector;

  public FeiYongZhifuActivityPresenter_Factory(
      MembersInjector<FeiYongZhifuActivityPresenter> feiYongZhifuActivityPresenterMembersInjector) {
    this.feiYongZhifuActivityPresenterMembersInjector =
        feiYongZhifuActivityPresenterMembersInjector;
  }

  @Override
  public FeiYongZhifuActivityPresenter get() {
    // A new instance on every call; the factory caches nothing.
    return MembersInjectors.injectMembers(
        feiYongZhifuActivityPresenterMembersInjector, new FeiYongZhifuActivityPresenter());
  }

  public static Factory<FeiYongZhifuActivityPresenter> create(
      MembersInjector<FeiYongZhifuActivityPresenter> feiYongZhifuActivityPresenterMembersInjector) {
    return new FeiYongZhifuActivityPresenter_Factory(feiYongZhifuActivityPresenterMembersInjector);
  }
}

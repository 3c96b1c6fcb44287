/*
 * Dagger factory for BHDGoodsActivityPresenter. It creates the presenter with the no-argument
 * constructor and runs the members injector on it before returning, so injected fields are ready
 * on first use.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BHDGoodsActivityPresenter_Factory implements Factory<BHDGoodsActivityPresenter> {
  private final MembersInjector<BHDGoodsActivityPresenter> bHDGoodsActivityPresenterMembersInjector;

  public BHDGoodsActivityPresenter_Factory(
      MembersInjector<BHDGoodsActivityPresenter> bHDGoodsActivityPresenterMembersInjector) {
    this.bHDGoodsActivityPresenterMembersInjector = bHDGoodsActivityPresenterMembersInjector;
  }

  @Override
  public BHDGoodsActivityPresenter get() {
    // No instance is cached, so every get call yields a separate presenter.
    return MembersInjectors.injectMembers(
        bHDGoodsActivityPresenterMembersInjector, new BHDGoodsActivityPresenter());
  }

  public static Factory<BHDGoodsActivityPresenter> create(
      MembersInjector<BHDGoodsActivityPresenter> bHDGoodsActivityPresenterMembersInjector) {
    return new BHDGoodsActivityPresenter_Factory(bHDGoodsActivityPresenterMembersInjector);
  }
}

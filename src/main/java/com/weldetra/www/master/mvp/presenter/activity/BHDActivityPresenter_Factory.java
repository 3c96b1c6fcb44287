/*
 * Dagger factory for BHDActivityPresenter. It constructs the presenter with its empty constructor,
 * then applies the members injector so inherited and declared injected fields are set.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BHDActivityPresenter_Factory implements Factory<BHDActivityPresenter> {
  private final MembersInjector<BHDActivityPresenter> bHDActivityPresenterMembersInjector;

  public BHDActivityPresenter_Factory(
      MembersInjector<BHDActivityPresenter> bHDActivityPresenterMembersInjector) {
    this.bHDActivityPresenterMembersInjector = bHDActivityPresenterMembersInjector;
  }

  @Override
  public BHDActivityPresenter get() {
    // Each get returns a fresh presenter; nothing here caches one between calls.
    return MembersInjectors.injectMembers(
        bHDActivityPresenterMembersInjector, new BHDActivityPresenter());
  }

  public static Factory<BHDActivityPresenter> create(
      MembersInjector<BHDActivityPresenter> bHDActivityPresenterMembersInjector) {
    return new BHDActivityPresenter_Factory(bHDActivityPresenterMembersInjector);
  }
}

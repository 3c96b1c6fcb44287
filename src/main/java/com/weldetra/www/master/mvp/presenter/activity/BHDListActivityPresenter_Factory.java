/*
 * Dagger factory for BHDListActivityPresenter. It makes the presenter with its empty constructor,
 * then lets the members injector fill its injected fields, so the object is complete when
 * returned.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BHDListActivityPresenter_Factory implements Factory<BHDListActivityPresenter> {
  private final MembersInjector<BHDListActivityPresenter> bHDListActivityPresenterMembersInjector;

  public BHDListActivityPresenter_Factory(
      MembersInjector<BHDListActivityPresenter> bHDListActivityPresenterMembersInjector) {
    this.bHDListActivityPresenterMembersInjector = bHDListActivityPresenterMembersInjector;
  }

  @Override
  public BHDListActivityPresenter get() {
    // A new presenter comes back from each get call, because this factory holds no shared
    // instance.
    return MembersInjectors.injectMembers(
        bHDListActivityPresenterMembersInjector, new BHDListActivityPresenter());
  }

  public static Factory<BHDListActivityPresenter> create(
      MembersInjector<BHDListActivityPresenter> bHDListActivityPresenterMembersInjector) {
    return new BHDListActivityPresenter_Factory(bHDListActivityPresenterMembersInjector);
  }
}

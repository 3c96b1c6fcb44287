/*
 * Supplies ZHKDPresenter instances. Each get() makes a new presenter, runs the stored
 * MembersInjector on it and returns it, so callers never share an instance through this factory.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ZHKDPresenter_Factory implements Factory<ZHKDPresenter> {
  private final MembersInjector<ZHKDPresenter> zHKDPresenterMembersInjector;

  public ZHKDPresenter_Factory(MembersInjector<ZHKDPresenter> zHKDPresenterMembersInjector) {
    this.zHKDPresenterMembersInjector = zHKDPresenterMembersInjector;
  }

  @Override
  public ZHKDPresenter get() {
    return MembersInjectors.injectMembers(zHKDPresenterMembersInjector, new ZHKDPresenter());
  }

  public static Factory<ZHKDPresenter> create(
      MembersInjector<ZHKDPresenter> zHKDPresenterMembersInjector) {
    return new ZHKDPresenter_Factory(zHKDPresenterMembersInjector);
  }
}

/*
 * Dagger factory for LuXianMXActivityPresenter. Each get call constructs a new presenter and runs
 * the stored members injector on it, so injected members are set before the caller sees it. create
 * is a static shortcut to the constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LuXianMXActivityPresenter_Factory
    implements Factory<LuXianMXActivityPresenter> {
  /**
   * Applied by get to every new presenter.
   */
  private final MembersInjector<LuXianMXActivityPresenter> luXianMXActivityPresenterMembersInjector;

  public LuXianMXActivityPresenter_Factory(
      MembersInjector<LuXianMXActivityPresenter> luXianMXActivityPresenterMembersInjector) {
    this.luXianMXActivityPresenterMembersInjector = luXianMXActivityPresenterMembersInjector;
  }

  @Override
  public LuXianMXActivityPresenter get() {
    // A separate instance per call.
    return MembersInjectors.injectMembers(
        luXianMXActivityPresenterMembersInjector, new LuXianMXActivityPresenter());
  }

  public static Factory<LuXianMXActivityPresenter> create(
      MembersInjector<LuXianMXActivityPresenter> luXianMXActivityPresenterMembersInjector) {
    return new LuXianMXActivityPresenter_Factory(luXianMXActivityPresenterMembersInjector);
  }
}

package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory. Every get() call returns a newly built presenter.
 */
public final class JingPinListActivityPresenter_Factory
    implements Factory<JingPinListActivityPresenter> {
  private final MembersInjector<JingPinListActivityPresenter>
      jingPinListActivityPresenterMembersInjector;

  public JingPinListActivityPresenter_Factory(
      MembersInjector<JingPinListActivityPresenter> jingPinListActivityPresenterMembersInjector) {
    this.jingPinListActivityPresenterMembersInjector = jingPinListActivityPresenterMembersInjector;
  }

  @Override
  public JingPinListActivityPresenter get() {
    // The constructor sets no fields. The members injector supplies them before the instance is
    // returned.
    return MembersInjectors.injectMembers(
        jingPinListActivityPresenterMembersInjector, new JingPinListActivityPresenter());
  }

  /**
   * Static entry point that pairs this factory with its members injector.
   */
  public static Factory<JingPinListActivityPresenter> create(
      MembersInjector<JingPinListActivityPresenter> jingPinListActivityPresenterMembersInjector) {
    return new JingPinListActivityPresenter_Factory(jingPinListActivityPresenterMembersInjector);
  }
}

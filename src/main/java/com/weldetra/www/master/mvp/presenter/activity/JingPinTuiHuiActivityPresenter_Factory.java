/*
 * Dagger factory for JingPinTuiHuiActivityPresenter. get constructs a new presenter on each call
 * and passes it through the stored members injector, so the presenter's injected members are
 * filled before it is returned. The static create method only wraps the constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JingPinTuiHuiActivityPresenter_Factory
    implements Factory<JingPinTuiHuiActivityPresenter> {
  /**
   * Holds the injector that get applies to every presenter it builds.
   */
  private final MembersInjector<JingPinTuiHuiActivityPresenter>
      jingPinTuiHuiActivityPresenterMembersInjector;

  public JingPinTuiHuiActivityPresenter_Factory(
      MembersInjector<JingPinTuiHuiActivityPresenter> jingPinTuiHuiActivityPresenterMembersInjector) {
    this.jingPinTuiHuiActivityPresenterMembersInjector =
        jingPinTuiHuiActivityPresenterMembersInjector;
  }

  @Override
  public JingPinTuiHuiActivityPresenter get() {
    // injectMembers runs the injector on the new instance and returns that same instance.
    return MembersInjectors.injectMembers(
        jingPinTuiHuiActivityPresenterMembersInjector, new JingPinTuiHuiActivityPresenter());
  }

  public static Factory<JingPinTuiHuiActivityPresenter> create(
      MembersInjector<JingPinTuiHuiActivityPresenter> jingPinTuiHuiActivityPresenterMembersInjector) {
    return new JingPinTuiHuiActivityPresenter_Factory(jingPinTuiHuiActivityPresenterMembersInjector);
  }
}

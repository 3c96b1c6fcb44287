/*
 * Dagger factory for JingPinXQActivityPresenter. get makes a fresh presenter each time and lets
 * the stored members injector fill its injected members before returning it. create builds the
 * factory from an injector.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JingPinXQActivityPresenter_Factory
    implements Factory<JingPinXQActivityPresenter> {
  /**
   * Used by every get call; it is fixed when the factory is constructed.
   */
  private final MembersInjector<JingPinXQActivityPresenter> jingPinXQActivityPresenterMembersInjector;

  public JingPinXQActivityPresenter_Factory(
      MembersInjector<JingPinXQActivityPresenter> jingPinXQActivityPresenterMembersInjector) {
    this.jingPinXQActivityPresenterMembersInjector = jingPinXQActivityPresenterMembersInjector;
  }

  @Override
  public JingPinXQActivityPresenter get() {
    // Returns the same object it just constructed, after injection.
    return MembersInjectors.injectMembers(
        jingPinXQActivityPresenterMembersInjector, new JingPinXQActivityPresenter());
  }

  public static Factory<JingPinXQActivityPresenter> create(
      MembersInjector<JingPinXQActivityPresenter> jingPinXQActivityPresenterMembersInjector) {
    return new JingPinXQActivityPresenter_Factory(jingPinXQActivityPresenterMembersInjector);
  }
}

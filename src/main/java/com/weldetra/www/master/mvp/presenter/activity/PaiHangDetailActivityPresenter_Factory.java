/*
 * Produces PaiHangDetailActivityPresenter objects for Dagger. get() constructs a new presenter
 * with its empty constructor and passes it through MembersInjectors.injectMembers, which applies
 * the stored injector and returns the same instance. The static create method is a thin wrapper
 * over the constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PaiHangDetailActivityPresenter_Factory
    implements Factory<PaiHangDetailActivityPresenter> {
  /**
   * The one piece of state; it is fixed at construction and shared by all get() calls.
   */
  private final MembersInjector<PaiHangDetailActivityPresenter>
      paiHangDetailActivityPresenterMembersInjector;

  public PaiHangDetailActivityPresenter_Factory(
      MembersInjector<PaiHangDetailActivityPresenter>
          paiHangDetailActivityPresenterMembersInjector) {
    this.paiHangDetailActivityPresenterMembersInjector =
        paiHangDetailActivityPresenterMembersInjector;
  }

  @Override
  public PaiHangDetailActivityPresenter get() {
    return MembersInjectors.injectMembers(
        paiHangDetailActivityPresenterMembersInjector, new PaiHangDetailActivityPresenter());
  }

  public static Factory<PaiHangDetailActivityPresenter> create(
      MembersInjector<PaiHangDetailActivityPresenter>
          paiHangDetailActivityPresenterMembersInjector) {
    return new PaiHangDetailActivityPresenter_Factory(
        paiHangDetailActivityPresenterMembersInjector);
  }
}

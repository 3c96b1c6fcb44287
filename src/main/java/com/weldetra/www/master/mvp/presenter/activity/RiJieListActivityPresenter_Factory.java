/*
 * Supplies RiJieListActivityPresenter instances to Dagger. get() creates a presenter with the
 * no-argument constructor and runs the stored MembersInjector on it before returning it. Every
 * call therefore yields a distinct, fully injected object, and create simply wraps the injector.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RiJieListActivityPresenter_Factory
    implements Factory<RiJieListActivityPresenter> {
  private final MembersInjector<RiJieListActivityPresenter> riJieListActivityPresenterMembersInjector;

  public RiJieListActivityPresenter_Factory(
      MembersInjector<RiJieListActivityPresenter> riJieListActivityPresenterMembersInjector) {
    this.riJieListActivityPresenterMembersInjector = riJieListActivityPresenterMembersInjector;
  }

  @Override
  public RiJieListActivityPresenter get() {
    // injectMembers returns the instance it was given, after injection.
    return MembersInjectors.injectMembers(
        riJieListActivityPresenterMembersInjector, new RiJieListActivityPresenter());
  }

  public static Factory<RiJieListActivityPresenter> create(
      MembersInjector<RiJieListActivityPresenter> riJieListActivityPresenterMembersInjector) {
    return new RiJieListActivityPresenter_Factory(riJieListActivityPresenterMembersInjector);
  }
}

/*
 * Supplies DanjuListFragmentPresenter instances. Each get() builds a new presenter, passes it
 * through the stored MembersInjector and returns it; nothing is cached between calls.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DanjuListFragmentPresenter_Factory implements Factory<DanjuListFragmentPresenter> {
  private final MembersInjector<DanjuListFragmentPresenter>
      danjuListFragmentPresenterMembersInjector;

  public DanjuListFragmentPresenter_Factory(
      MembersInjector<DanjuListFragmentPresenter> danjuListFragmentPresenterMembersInjector) {
    this.danjuListFragmentPresenterMembersInjector = danjuListFragmentPresenterMembersInjector;
  }

  @Override
  public DanjuListFragmentPresenter get() {
    return MembersInjectors.injectMembers(
        danjuListFragmentPresenterMembersInjector, new DanjuListFragmentPresenter());
  }

  /**
   * Static entry point that does the same as calling the constructor with this injector.
   */
  public static Factory<DanjuListFragmentPresenter> create(
      MembersInjector<DanjuListFragmentPresenter> danjuListFragmentPresenterMembersInjector) {
    return new DanjuListFragmentPresenter_Factory(danjuListFragmentPresenterMembersInjector);
  }
}

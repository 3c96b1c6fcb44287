/*
 * Supplies BaiFangLuXianFragmentPresenter instances. Each get() builds a new presenter with the
 * no-argument constructor, runs the stored MembersInjector on it and returns it, so nothing is
 * cached or shared between calls.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BaiFangLuXianFragmentPresenter_Factory
    implements Factory<BaiFangLuXianFragmentPresenter> {
  private final MembersInjector<BaiFangLuXianFragmentPresenter>
      baiFangLuXianFragmentPresenterMembersInjector;

  public BaiFangLuXianFragmentPresenter_Factory(
      MembersInjector<BaiFangLuXianFragmentPresenter> baiFangLuXianFragmentPresenterMembersInjector) {
    this.baiFangLuXianFragmentPresenterMembersInjector =
        baiFangLuXianFragmentPresenterMembersInjector;
  }

  @Override
  public BaiFangLuXianFragmentPresenter get() {
    return MembersInjectors.injectMembers(
        baiFangLuXianFragmentPresenterMembersInjector, new BaiFangLuXianFragmentPresenter());
  }

  /**
   * Static shortcut for the constructor; the injector passed in is kept and reused by every get().
   */
  public static Factory<BaiFangLuXianFragmentPresenter> create(
      MembersInjector<BaiFangLuXianFragmentPresenter> baiFangLuXianFragmentPresenterMembersInjector) {
    return new BaiFangLuXianFragmentPresenter_Factory(
        baiFangLuXianFragmentPresenterMembersInjector);
  }
}

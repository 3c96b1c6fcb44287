/*
 * Dagger member injector for BaiFangTJMonthFragment. It keeps a presenter provider and, in
 * injectMembers, sets the fragment's mPresenter to provider.get().
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangTJMonthFragment_MembersInjector implements MembersInjector<BaiFangTJMonthFragment> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangTJMonthFragment_MembersInjector(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangTJMonthFragment> create(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangTJMonthFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangTJMonthFragment instance) {
    // Rejects a null fragment with a NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether the presenter is shared or new on each call is decided by the provider's scope, not
    // here.
    instance.mPresenter = mPresenterProvider.get();
  }
}

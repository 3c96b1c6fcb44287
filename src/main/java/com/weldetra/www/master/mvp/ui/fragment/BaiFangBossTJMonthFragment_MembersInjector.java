/*
 * Dagger members injector that fills the month fragment's mPresenter from a Provider.
 * injectMembers throws NullPointerException for a null fragment; otherwise it calls provider.get()
 * on every injection.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangBossTJMonthFragment_MembersInjector
    implements MembersInjector<BaiFangBossTJMonthFragment> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangBossTJMonthFragment_MembersInjector(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangBossTJMonthFragment> create(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangBossTJMonthFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangBossTJMonthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this yields a new presenter or a shared one depends on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

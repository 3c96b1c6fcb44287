/*
 * Supplies the month fragment's presenter: create wraps a Provider, and injectMembers sets
 * instance.mPresenter from the provider, rejecting a null instance with NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDListMonthFragment_MembersInjector implements MembersInjector<BHDListMonthFragment> {
  private final Provider<BHDListActivityPresenter> mPresenterProvider;

  public BHDListMonthFragment_MembersInjector(Provider<BHDListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDListMonthFragment> create(Provider<BHDListActivityPresenter> mPresenterProvider) {
    return new BHDListMonthFragment_MembersInjector(mPresenterProvider);
}

  @Override
  public void injectMembers(BHDListMonthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call; whether that yields a new presenter depends on how
    // it is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

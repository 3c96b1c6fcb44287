/*
 * Sets the fragment's presenter field from a Dagger provider, taking a new value from
 * provider.get() each time members are injected.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDListDayFragment_MembersInjector implements MembersInjector<BHDListDayFragment> {
  private final Provider<BHDListActivityPresenter> mPresenterProvider;

  public BHDListDayFragment_MembersInjector(
      Provider<BHDListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDListDayFragment> create(Provider<BHDListActivityPresenter> mPresenterProvider) {
    return new BHDListDayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDListDayFragment instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

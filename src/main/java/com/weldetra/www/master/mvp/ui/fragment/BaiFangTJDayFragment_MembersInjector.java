/*
 * Dagger member injector for BaiFangTJDayFragment. It holds a presenter provider and, in
 * injectMembers, assigns provider.get() to the fragment's mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangTJDayFragment_MembersInjector implements MembersInjector<BaiFangTJDayFragment> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangTJDayFragment_MembersInjector(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangTJDayFragment> create(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangTJDayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangTJDayFragment instance) {
    // A null fragment fails fast with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each call yields a new presenter depends on the provider's scope, not on this class.
    instance.mPresenter = mPresenterProvider.get();
  }
}

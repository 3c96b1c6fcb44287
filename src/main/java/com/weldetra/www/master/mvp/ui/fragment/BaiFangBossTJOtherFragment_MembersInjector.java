/*
 * Dagger member injector for the fragment: it holds a presenter provider and, in injectMembers,
 * assigns the fragment's mPresenter from it.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangBossTJOtherFragment_MembersInjector implements MembersInjector<BaiFangBossTJOtherFragment> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangBossTJOtherFragment_MembersInjector(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangBossTJOtherFragment> create(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangBossTJOtherFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangBossTJOtherFragment instance) {
    // A null fragment fails fast with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A presenter is requested from the provider on every call instead of being cached here.
    instance.mPresenter = mPresenterProvider.get();
  }
}

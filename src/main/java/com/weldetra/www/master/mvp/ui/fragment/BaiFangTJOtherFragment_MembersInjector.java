/*
 * Supplies BaiFangTJOtherFragment's presenter. It holds a Provider of BaiFangTJActivityPresenter,
 * and injectMembers writes whatever get() returns into mPresenter. create does the same as the
 * constructor. A null fragment is rejected with NullPointerException before any field is written.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangTJOtherFragment_MembersInjector
    implements MembersInjector<BaiFangTJOtherFragment> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangTJOtherFragment_MembersInjector(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangTJOtherFragment> create(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangTJOtherFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangTJOtherFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

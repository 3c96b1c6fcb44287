/*
 * Sets the fragment's mPresenter from a Provider. create wraps the provider, and injectMembers
 * must run on a non-null fragment before any code that uses mPresenter.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.BaiFangLuXianFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangLuXianFragment_MembersInjector implements MembersInjector<BaiFangLuXianFragment> {
  private final Provider<BaiFangLuXianFragmentPresenter> mPresenterProvider;

  public BaiFangLuXianFragment_MembersInjector(Provider<BaiFangLuXianFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangLuXianFragment> create(Provider<BaiFangLuXianFragmentPresenter> mPresenterProvider) {
    return new BaiFangLuXianFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangLuXianFragment instance) {
    // A null fragment fails at once with a NullPointerException that names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scope decides whether one presenter is
    // reused.
    instance.mPresenter = mPresenterProvider.get();
  }
}

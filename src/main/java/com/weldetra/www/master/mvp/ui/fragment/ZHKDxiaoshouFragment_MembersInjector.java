/*
 * Fills the fragment's mPresenter field with a ZHKDPresenter. create and the constructor both keep
 * a Provider, and injectMembers assigns whatever that provider returns.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZHKDxiaoshouFragment_MembersInjector implements MembersInjector<ZHKDxiaoshouFragment> {
  private final Provider<ZHKDPresenter> mPresenterProvider;

  public ZHKDxiaoshouFragment_MembersInjector(Provider<ZHKDPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZHKDxiaoshouFragment> create(Provider<ZHKDPresenter> mPresenterProvider) {
      return new ZHKDxiaoshouFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZHKDxiaoshouFragment instance) {
    // A null target throws here, so the provider is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

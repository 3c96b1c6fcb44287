/*
 * Injects a ZHKDPresenter into the fragment. A Provider is stored at construction, and each
 * injectMembers call copies that provider's current result into mPresenter.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZHKDhuanhuoFragment_MembersInjector implements MembersInjector<ZHKDhuanhuoFragment> {
  private final Provider<ZHKDPresenter> mPresenterProvider;

  public ZHKDhuanhuoFragment_MembersInjector(Provider<ZHKDPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZHKDhuanhuoFragment> create(Provider<ZHKDPresenter> mPresenterProvider) {
      return new ZHKDhuanhuoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZHKDhuanhuoFragment instance) {
    // Fails fast with NullPointerException on a null fragment, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

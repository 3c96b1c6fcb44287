/*
 * Supplies the fragment's ZHKDPresenter. A Provider is kept from construction, and each
 * injectMembers call stores the provider's result in mPresenter.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZHKDxiaotuiFragment_MembersInjector implements MembersInjector<ZHKDxiaotuiFragment> {
  private final Provider<ZHKDPresenter> mPresenterProvider;

  public ZHKDxiaotuiFragment_MembersInjector(Provider<ZHKDPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZHKDxiaotuiFragment> create(Provider<ZHKDPresenter> mPresenterProvider) {
      return new ZHKDxiaotuiFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZHKDxiaotuiFragment instance) {
    // Null input is refused with NullPointerException before the provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Sets the mPresenter field of a DingWeiFragment01 from a stored DingweiGuijiActivityPresenter
 * provider. The constructor or create keeps the provider, and each injectMembers call takes one
 * presenter from it and assigns it.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DingWeiFragment01_MembersInjector
    implements MembersInjector<DingWeiFragment01> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public DingWeiFragment01_MembersInjector(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DingWeiFragment01> create(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new DingWeiFragment01_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DingWeiFragment01 instance) {
    // A null target is rejected here, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills the mPresenter field of a DingWeiFragment with a presenter from the stored provider.
 * injectMembers asks the provider once per call, so calling it again replaces the field with
 * whatever the provider returns next.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DingWeiFragment_MembersInjector
    implements MembersInjector<DingWeiFragment> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public DingWeiFragment_MembersInjector(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DingWeiFragment> create(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new DingWeiFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DingWeiFragment instance) {
    // A null target fails at once with a NullPointerException, and the provider is not asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Gives a DingweiGuijiActivity its presenter. The Provider passed to the constructor or to create
 * is kept, and each injectMembers call asks it for a presenter and writes the result into the
 * activity's mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DingweiGuijiActivity_MembersInjector implements MembersInjector<DingweiGuijiActivity> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public DingweiGuijiActivity_MembersInjector(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DingweiGuijiActivity> create(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new DingweiGuijiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DingweiGuijiActivity instance) {
    // A null instance is rejected before the provider is asked, so no presenter is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether the same presenter comes back depends on how that
    // provider was built.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Supplies a RiJieListActivity with its presenter: injectMembers() takes one value from the
 * provider given at construction and stores it in the activity's mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.RiJieListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RiJieListActivity_MembersInjector implements MembersInjector<RiJieListActivity> {
  private final Provider<RiJieListActivityPresenter> mPresenterProvider;

  public RiJieListActivity_MembersInjector(Provider<RiJieListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RiJieListActivity> create(
      Provider<RiJieListActivityPresenter> mPresenterProvider) {
    return new RiJieListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RiJieListActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on the provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Supplies the activity's presenter: create wraps a Provider, and injectMembers assigns the
 * provider's value to mPresenter. This must run before onResume, which calls mPresenter.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.YingJianXQActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YingJianXQActivity_MembersInjector implements MembersInjector<YingJianXQActivity> {
  private final Provider<YingJianXQActivityPresenter> mPresenterProvider;

  public YingJianXQActivity_MembersInjector(
      Provider<YingJianXQActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<YingJianXQActivity> create(
      Provider<YingJianXQActivityPresenter> mPresenterProvider) {
    return new YingJianXQActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(YingJianXQActivity instance) {
    // A null activity is rejected at once rather than failing later on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

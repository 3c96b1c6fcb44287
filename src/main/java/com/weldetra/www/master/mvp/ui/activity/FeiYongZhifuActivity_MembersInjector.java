/*
 * Supplies FeiYongZhifuActivity's mPresenter from a Provider: create wraps the provider, and
 * injectMembers sets the field on the given activity. A null activity throws NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.FeiYongZhifuActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeiYongZhifuActivity_MembersInjector implements MembersInjector<FeiYongZhifuActivity> {
  private final Provider<FeiYongZhifuActivityPresenter> mPresenterProvider;

  public FeiYongZhifuActivity_MembersInjector(
      Provider<FeiYongZhifuActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeiYongZhifuActivity> create(
      Provider<FeiYongZhifuActivityPresenter> mPresenterProvider) {
    return new FeiYongZhifuActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeiYongZhifuActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether activities share a presenter depends on
    // that provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}

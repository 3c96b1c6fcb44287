/*
 * Fills BHDActivity's mPresenter from a Dagger Provider, taking a new value from the provider on
 * each injectMembers call. A null activity is rejected with NullPointerException. The static
 * create method only wraps the constructor.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BHDActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDActivity_MembersInjector implements MembersInjector<BHDActivity> {
  private final Provider<BHDActivityPresenter> mPresenterProvider;

  public BHDActivity_MembersInjector(Provider<BHDActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDActivity> create(
      Provider<BHDActivityPresenter> mPresenterProvider) {
    return new BHDActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

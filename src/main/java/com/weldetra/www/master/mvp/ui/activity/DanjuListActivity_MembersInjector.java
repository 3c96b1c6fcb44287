/*
 * Supplies DanjuListActivity with its presenter: injectMembers takes one instance from the
 * provider and stores it in mPresenter.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.DanjuListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DanjuListActivity_MembersInjector
    implements MembersInjector<DanjuListActivity> {
  private final Provider<DanjuListActivityPresenter> mPresenterProvider;

  public DanjuListActivity_MembersInjector(
      Provider<DanjuListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DanjuListActivity> create(
      Provider<DanjuListActivityPresenter> mPresenterProvider) {
    return new DanjuListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DanjuListActivity instance) {
    // A null target fails at once with NullPointerException, instead of on a later presenter call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider decides whether each call yields a new presenter or a shared one.
    instance.mPresenter = mPresenterProvider.get();
  }
}

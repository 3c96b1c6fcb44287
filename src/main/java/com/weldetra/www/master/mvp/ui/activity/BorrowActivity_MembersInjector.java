/*
 * Dagger injector for BorrowActivity that places a presenter from its Provider into the activity's
 * mPresenter field. The constructor and create only keep the provider; injectMembers performs the
 * assignment and throws NullPointerException when given a null activity, before any field is set.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowActivity_MembersInjector implements MembersInjector<BorrowActivity> {
  private final Provider<BorrowActivityPresenter> mPresenterProvider;

  public BorrowActivity_MembersInjector(Provider<BorrowActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BorrowActivity> create(
      Provider<BorrowActivityPresenter> mPresenterProvider) {
    return new BorrowActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() call on each injection, so whether presenters are shared is decided by the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

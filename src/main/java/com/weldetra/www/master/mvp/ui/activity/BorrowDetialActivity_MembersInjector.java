/*
 * Fills the activity's presenter field from a Provider. create wraps the provider in a new
 * injector, and injectMembers assigns the value of get() to mPresenter, rejecting a null activity
 * with a NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowDetailActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowDetialActivity_MembersInjector implements MembersInjector<BorrowDetialActivity> {
  private final Provider<BorrowDetailActivityPresenter> mPresenterProvider;

  public BorrowDetialActivity_MembersInjector(
      Provider<BorrowDetailActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BorrowDetialActivity> create(
      Provider<BorrowDetailActivityPresenter> mPresenterProvider) {
    return new BorrowDetialActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowDetialActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on every call, so whether activities share a presenter depends on
    // the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

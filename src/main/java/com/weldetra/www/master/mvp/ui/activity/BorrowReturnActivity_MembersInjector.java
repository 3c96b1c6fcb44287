/*
 * Sets BorrowReturnActivity's mPresenter from the given Provider each time injectMembers runs,
 * using Dagger's MembersInjector interface.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowReturnActivity_MembersInjector implements MembersInjector<BorrowReturnActivity> {
  private final Provider<BorrowReturnActivityPresenter> mPresenterProvider;

  public BorrowReturnActivity_MembersInjector(Provider<BorrowReturnActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BorrowReturnActivity> create(
      Provider<BorrowReturnActivityPresenter> mPresenterProvider) {
    return new BorrowReturnActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowReturnActivity instance) {
    // A null activity fails immediately rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether this gives a new presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Supplies a BorrowAddActivity with its presenter. The provider passed at creation is stored, and
 * each injectMembers call assigns whatever that provider's get() returns to the activity's
 * mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowAddActivity_MembersInjector implements MembersInjector<BorrowAddActivity> {
  private final Provider<BorrowAddActivityPresenter> mPresenterProvider;

  public BorrowAddActivity_MembersInjector(
      Provider<BorrowAddActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<BorrowAddActivity> create(
      Provider<BorrowAddActivityPresenter> mPresenterProvider) {
    return new BorrowAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowAddActivity instance) {
    // The null check runs before the provider is asked for a value, so a null instance never
    // triggers presenter creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowReturnAddActivity_MembersInjector implements MembersInjector<BorrowReturnAddActivity> {
  private final Provider<BorrowReturnAddActivityPresenter> mPresenterProvider;

  public BorrowReturnAddActivity_MembersInjector(Provider<BorrowReturnAddActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BorrowReturnAddActivity> create(Provider<BorrowReturnAddActivityPresenter> mPresenterProvider) {
    return new BorrowReturnAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowReturnAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

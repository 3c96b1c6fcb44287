package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BorrowReturnAddActivity01_MembersInjector implements MembersInjector<BorrowReturnAddActivity01> {
  private final Provider<BorrowReturnAddActivityPresenter> mPresenterProvider;

  public BorrowReturnAddActivity01_MembersInjector(Provider<BorrowReturnAddActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BorrowReturnAddActivity01> create(Provider<BorrowReturnAddActivityPresenter> mPresenterProvider) {
    return new BorrowReturnAddActivity01_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BorrowReturnAddActivity01 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.YingJianAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YingJianAddActivity_MembersInjector implements MembersInjector<YingJianAddActivity> {
  private final Provider<YingJianAddActivityPresenter> mPresenterProvider;

  public YingJianAddActivity_MembersInjector(Provider<YingJianAddActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<YingJianAddActivity> create(Provider<YingJianAddActivityPresenter> mPresenterProvider) {
    return new YingJianAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(YingJianAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

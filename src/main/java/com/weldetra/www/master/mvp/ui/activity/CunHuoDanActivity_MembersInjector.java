package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CunHuoDanActivity_MembersInjector implements MembersInjector<CunHuoDanActivity> {
  private final Provider<CunHuoDanActivityPresenter> mPresenterProvider;

  public CunHuoDanActivity_MembersInjector(Provider<CunHuoDanActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CunHuoDanActivity> create(Provider<CunHuoDanActivityPresenter> mPresenterProvider) {
    return new CunHuoDanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CunHuoDanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

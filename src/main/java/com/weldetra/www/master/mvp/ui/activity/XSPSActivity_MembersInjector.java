package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XSPSActivity_MembersInjector implements MembersInjector<XSPSActivity> {
  private final Provider<XSPXActivityPresenter> mPresenterProvider;

  public XSPSActivity_MembersInjector(Provider<XSPXActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<XSPSActivity> create(Provider<XSPXActivityPresenter> mPresenterProvider) {
    return new XSPSActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(XSPSActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

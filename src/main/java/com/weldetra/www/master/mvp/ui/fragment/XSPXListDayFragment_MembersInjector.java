package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XSPXListDayFragment_MembersInjector implements MembersInjector<XSPXListDayFragment> {
  private final Provider<XSPXActivityPresenter> mPresenterProvider;

  public XSPXListDayFragment_MembersInjector(Provider<XSPXActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<XSPXListDayFragment> create(Provider<XSPXActivityPresenter> mPresenterProvider) {
    return new XSPXListDayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(XSPXListDayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

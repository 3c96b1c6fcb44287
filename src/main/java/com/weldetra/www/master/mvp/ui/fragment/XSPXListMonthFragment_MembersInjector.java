/*
 * Supplies the presenter to a month-list fragment. The constructor, or create, keeps a Provider,
 * and each injectMembers call assigns the provider's current result to mPresenter.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.XSPXActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XSPXListMonthFragment_MembersInjector implements MembersInjector<XSPXListMonthFragment> {
  private final Provider<XSPXActivityPresenter> mPresenterProvider;

  public XSPXListMonthFragment_MembersInjector(Provider<XSPXActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<XSPXListMonthFragment> create(Provider<XSPXActivityPresenter> mPresenterProvider) {
      return new XSPXListMonthFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(XSPXListMonthFragment instance) {
    // A null instance fails fast here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Supplies CunHuoDanXQActivity with its presenter: injectMembers takes one instance from the
 * provider and stores it in mPresenter.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CunHuoDanXQActivity_MembersInjector
    implements MembersInjector<CunHuoDanXQActivity> {
  private final Provider<CunHuoDanActivityPresenter> mPresenterProvider;

  public CunHuoDanXQActivity_MembersInjector(
      Provider<CunHuoDanActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CunHuoDanXQActivity> create(
      Provider<CunHuoDanActivityPresenter> mPresenterProvider) {
    return new CunHuoDanXQActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CunHuoDanXQActivity instance) {
    // A null target fails at once with NullPointerException, rather than later on first use.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

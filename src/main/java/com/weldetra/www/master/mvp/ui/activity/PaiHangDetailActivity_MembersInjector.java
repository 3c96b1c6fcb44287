/*
 * Supplies PaiHangDetailActivity with its presenter. injectMembers rejects a null activity with a
 * NullPointerException and then sets mPresenter from the provider, so each call takes whatever
 * instance the provider's get returns. create is a static factory that does the same as the
 * constructor.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.PaiHangDetailActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaiHangDetailActivity_MembersInjector implements MembersInjector<PaiHangDetailActivity> {
  private final Provider<PaiHangDetailActivityPresenter> mPresenterProvider;

  public PaiHangDetailActivity_MembersInjector(Provider<PaiHangDetailActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PaiHangDetailActivity> create(Provider<PaiHangDetailActivityPresenter> mPresenterProvider) {
    return new PaiHangDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PaiHangDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

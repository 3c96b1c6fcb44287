/*
 * Fills the mPresenter field of a BHDGoodsActivity from a Provider. The constructor or create
 * stores the provider, and each injectMembers call asks it for a presenter and assigns it,
 * rejecting a null activity with NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BHDGoodsActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDGoodsActivity_MembersInjector implements MembersInjector<BHDGoodsActivity> {
  private final Provider<BHDGoodsActivityPresenter> mPresenterProvider;

  public BHDGoodsActivity_MembersInjector(Provider<BHDGoodsActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDGoodsActivity> create(Provider<BHDGoodsActivityPresenter> mPresenterProvider) {
    return new BHDGoodsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared presenter depends on how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Dagger members injector that sets the statistics activity's mPresenter from a provider.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangBossTJActivity_MembersInjector implements MembersInjector<BaiFangBossTJActivity> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangBossTJActivity_MembersInjector(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangBossTJActivity> create(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangBossTJActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangBossTJActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected just above. Otherwise the presenter comes from the provider each
    // time injection runs.
    instance.mPresenter = mPresenterProvider.get();
  }
}

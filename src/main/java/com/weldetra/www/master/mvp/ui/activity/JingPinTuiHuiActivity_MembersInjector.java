/*
 * Gives JingPinTuiHuiActivity its presenter. create wraps a Provider, and injectMembers stores
 * provider.get() in the activity's mPresenter field. This has to happen before the submit handler
 * calls mPresenter.backHardware.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.JingPinTuiHuiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JingPinTuiHuiActivity_MembersInjector implements MembersInjector<JingPinTuiHuiActivity> {
  private final Provider<JingPinTuiHuiActivityPresenter> mPresenterProvider;

  public JingPinTuiHuiActivity_MembersInjector(
      Provider<JingPinTuiHuiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JingPinTuiHuiActivity> create(
      Provider<JingPinTuiHuiActivityPresenter> mPresenterProvider) {
    return new JingPinTuiHuiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JingPinTuiHuiActivity instance) {
    // A null target fails with NullPointerException, and the provider is not consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

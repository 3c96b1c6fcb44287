/*
 * Gives JingPinListActivity its presenter. create wraps a Provider, and injectMembers writes
 * provider.get() into the activity's mPresenter field. This has to happen before anything uses
 * mPresenter, such as the list request in onResume.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.JingPinListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JingPinListActivity_MembersInjector implements MembersInjector<JingPinListActivity> {
  private final Provider<JingPinListActivityPresenter> mPresenterProvider;

  public JingPinListActivity_MembersInjector(Provider<JingPinListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JingPinListActivity> create(
      Provider<JingPinListActivityPresenter> mPresenterProvider) {
    return new JingPinListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JingPinListActivity instance) {
    // A null target is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * A Dagger MembersInjector that fills the presenter field of BaiFangTJActivity from the Provider
 * it was built with. The injector is created through create or the constructor, and injectMembers
 * then assigns mPresenter; a null activity is rejected with NullPointerException before any field
 * is set.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangTJActivity_MembersInjector implements MembersInjector<BaiFangTJActivity> {
  private final Provider<BaiFangTJActivityPresenter> mPresenterProvider;

  public BaiFangTJActivity_MembersInjector(Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangTJActivity> create(
      Provider<BaiFangTJActivityPresenter> mPresenterProvider) {
    return new BaiFangTJActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangTJActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() again on every injection, so whether two activities share one presenter depends
    // on how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

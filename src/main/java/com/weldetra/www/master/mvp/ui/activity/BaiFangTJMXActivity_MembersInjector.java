/*
 * Dagger members injector for BaiFangTJMXActivity that copies a presenter from its Provider into
 * the activity's mPresenter field. create and the constructor only store the provider;
 * injectMembers does the assignment and throws NullPointerException for a null activity before
 * touching any field.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BaiFangTJMXActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaiFangTJMXActivity_MembersInjector implements MembersInjector<BaiFangTJMXActivity> {
  private final Provider<BaiFangTJMXActivityPresenter> mPresenterProvider;

  public BaiFangTJMXActivity_MembersInjector(
      Provider<BaiFangTJMXActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaiFangTJMXActivity> create(
      Provider<BaiFangTJMXActivityPresenter> mPresenterProvider) {
    return new BaiFangTJMXActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaiFangTJMXActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether instances are shared follows the provider's
    // scoping.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills the mPresenter field of a BHDListActivity from a Provider. The constructor or create
 * stores the provider, and each injectMembers call asks it for a presenter and assigns it,
 * rejecting a null activity with NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDListActivity_MembersInjector implements MembersInjector<BHDListActivity> {
  private final Provider<BHDListActivityPresenter> mPresenterProvider;

  public BHDListActivity_MembersInjector(Provider<BHDListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDListActivity> create(Provider<BHDListActivityPresenter> mPresenterProvider) {
    return new BHDListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared presenter depends on how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills NewVisitActivity's mPresenter field from a Dagger Provider. create wraps the provider, and
 * injectMembers asks it for a presenter and assigns it, rejecting a null activity with a
 * NullPointerException.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.NewVisitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewVisitActivity_MembersInjector implements MembersInjector<NewVisitActivity> {
  private final Provider<NewVisitPresenter> mPresenterProvider;

  public NewVisitActivity_MembersInjector(Provider<NewVisitPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewVisitActivity> create(
      Provider<NewVisitPresenter> mPresenterProvider) {
    return new NewVisitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewVisitActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once; whether this yields a new or a shared presenter depends on
    // how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

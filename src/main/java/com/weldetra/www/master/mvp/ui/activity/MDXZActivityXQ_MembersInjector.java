/*
 * Dagger members injector for MDXZActivityXQ. Each call to injectMembers sets the activity's
 * mPresenter from the stored provider, and create is a static factory that wraps a provider in a
 * new injector.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityXQPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MDXZActivityXQ_MembersInjector implements MembersInjector<MDXZActivityXQ> {
  private final Provider<MDXZActivityXQPresenter> mPresenterProvider;

  public MDXZActivityXQ_MembersInjector(Provider<MDXZActivityXQPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MDXZActivityXQ> create(
      Provider<MDXZActivityXQPresenter> mPresenterProvider) {
    return new MDXZActivityXQ_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MDXZActivityXQ instance) {
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so the provider decides whether two activities
    // share a presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills the MDXZActivity's presenter field from a Dagger provider whenever the activity is
 * injected.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MDXZActivity_MembersInjector implements MembersInjector<MDXZActivity> {
  private final Provider<MDXZActivityPresenter> mPresenterProvider;

  public MDXZActivity_MembersInjector(Provider<MDXZActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MDXZActivity> create(
      Provider<MDXZActivityPresenter> mPresenterProvider) {
    return new MDXZActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MDXZActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the instance received depends on the provider's
    // scoping; a null activity is rejected above.
    instance.mPresenter = mPresenterProvider.get();
  }
}

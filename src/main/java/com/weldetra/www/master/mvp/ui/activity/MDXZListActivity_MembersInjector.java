/*
 * Sets the activity's presenter field from a Dagger provider: create wraps the provider, and
 * injectMembers rejects a null activity, then asks the provider for a presenter and assigns it to
 * mPresenter. Any code that calls mPresenter needs this to have run first.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.MDXZListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MDXZListActivity_MembersInjector implements MembersInjector<MDXZListActivity> {
  private final Provider<MDXZListActivityPresenter> mPresenterProvider;

  public MDXZListActivity_MembersInjector(
      Provider<MDXZListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MDXZListActivity> create(
      Provider<MDXZListActivityPresenter> mPresenterProvider) {
    return new MDXZListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MDXZListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

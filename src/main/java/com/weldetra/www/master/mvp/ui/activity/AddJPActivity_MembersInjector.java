/*
 * Dagger members injector for AddJPActivity: it sets the activity's presenter field from a
 * Provider.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.AddJPActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddJPActivity_MembersInjector
    implements MembersInjector<AddJPActivity> {
  private final Provider<AddJPActivityPresenter> mPresenterProvider;

  public AddJPActivity_MembersInjector(
      Provider<AddJPActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddJPActivity> create(
      Provider<AddJPActivityPresenter> mPresenterProvider) {
    return new AddJPActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddJPActivity instance) {
    // A null activity is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call runs on each injection, so the provider's scope decides whether activities
    // share a presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}

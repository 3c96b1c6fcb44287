/*
 * Gives UpdateSSDDActivity its presenter. injectMembers takes an UpdateSSDDActivityPresenter from
 * the provider and assigns it to the activity's mPresenter. create is a static factory that does
 * the same as the constructor.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.UpdateSSDDActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSSDDActivity_MembersInjector
    implements MembersInjector<UpdateSSDDActivity> {
  private final Provider<UpdateSSDDActivityPresenter> mPresenterProvider;

  public UpdateSSDDActivity_MembersInjector(
      Provider<UpdateSSDDActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpdateSSDDActivity> create(
      Provider<UpdateSSDDActivityPresenter> mPresenterProvider) {
    return new UpdateSSDDActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UpdateSSDDActivity instance) {
    // A null target throws NullPointerException before the provider is asked, so no presenter is
    // requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

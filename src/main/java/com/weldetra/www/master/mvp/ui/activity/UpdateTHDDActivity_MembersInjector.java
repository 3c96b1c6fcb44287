/*
 * Supplies an UpdateTHDDActivity with its presenter by setting mPresenter from the stored
 * Provider; create and the constructor only keep that provider.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.UpdateTHDDActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateTHDDActivity_MembersInjector implements MembersInjector<UpdateTHDDActivity> {
  private final Provider<UpdateTHDDActivityPresenter> presenterProvider;

  public UpdateTHDDActivity_MembersInjector(Provider<UpdateTHDDActivityPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateTHDDActivity> create(Provider<UpdateTHDDActivityPresenter> presenterProvider) {  
      return new UpdateTHDDActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateTHDDActivity instance) {  
    // A null instance is rejected before the provider is touched, so no presenter is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Asks the provider on every call; whether repeated injections share one presenter depends
      // on how that provider is scoped.
      instance.mPresenter = presenterProvider.get();
    
  }

}

/*
 * Dagger members injector that sets the detail activity's presenter field from a provider.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.BHDListXQActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDListXQActivity_MembersInjector implements MembersInjector<BHDListXQActivity> {
  private final Provider<BHDListXQActivityPresenter> mPresenterProvider;

  public BHDListXQActivity_MembersInjector(Provider<BHDListXQActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given presenter provider.
   */
  public static MembersInjector<BHDListXQActivity> create(
      Provider<BHDListXQActivityPresenter> mPresenterProvider) {
    return new BHDListXQActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDListXQActivity instance) {
    // Rejects a null activity before touching its fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on every injection, so the instance's scope is decided by the provider's
    // binding.
    instance.mPresenter = mPresenterProvider.get();
  }
}

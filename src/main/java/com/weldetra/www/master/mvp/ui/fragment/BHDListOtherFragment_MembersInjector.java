/*
 * Injects the presenter into BHDListOtherFragment: injectMembers takes a presenter from the
 * supplied provider and assigns it to the fragment's mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.BHDListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BHDListOtherFragment_MembersInjector implements MembersInjector<BHDListOtherFragment> {
  private final Provider<BHDListActivityPresenter> mPresenterProvider;

  public BHDListOtherFragment_MembersInjector(Provider<BHDListActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BHDListOtherFragment> create(
      Provider<BHDListActivityPresenter> mPresenterProvider) {
    return new BHDListOtherFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BHDListOtherFragment instance) {
    // A null fragment fails fast with a NullPointerException before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether the fragment gets a new or shared presenter
    // depends on how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Supplies DanjuListDayFragment's presenter. It holds a Provider of DanjuListFragmentPresenter,
 * and injectMembers assigns whatever get() returns to mPresenter. create does the same as the
 * constructor. A null fragment is rejected with NullPointerException before anything is assigned.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DanjuListDayFragment_MembersInjector
    implements MembersInjector<DanjuListDayFragment> {
  private final Provider<DanjuListFragmentPresenter> mPresenterProvider;

  public DanjuListDayFragment_MembersInjector(
      Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DanjuListDayFragment> create(
      Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    return new DanjuListDayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DanjuListDayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

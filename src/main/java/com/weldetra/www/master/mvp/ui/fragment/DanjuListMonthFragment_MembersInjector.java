/*
 * Supplies DanjuListMonthFragment's presenter. It holds a Provider of DanjuListFragmentPresenter,
 * the same presenter type the day fragment's injector uses, and injectMembers assigns whatever
 * get() returns to mPresenter. create does the same as the constructor. A null fragment is
 * rejected with NullPointerException before anything is assigned.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DanjuListMonthFragment_MembersInjector
    implements MembersInjector<DanjuListMonthFragment> {
  private final Provider<DanjuListFragmentPresenter> mPresenterProvider;

  public DanjuListMonthFragment_MembersInjector(
      Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DanjuListMonthFragment> create(
      Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    return new DanjuListMonthFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DanjuListMonthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DanjuListWeekFragment_MembersInjector implements MembersInjector<DanjuListWeekFragment> {
  private final Provider<DanjuListFragmentPresenter> mPresenterProvider;

  public DanjuListWeekFragment_MembersInjector(Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DanjuListWeekFragment> create(Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    return new DanjuListWeekFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DanjuListWeekFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

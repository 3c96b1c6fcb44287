package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.fragment.DanjuListFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DanjuListOtherFragment_MembersInjector implements MembersInjector<DanjuListOtherFragment> {
  private final Provider<DanjuListFragmentPresenter> mPresenterProvider;

  public DanjuListOtherFragment_MembersInjector(Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DanjuListOtherFragment> create(Provider<DanjuListFragmentPresenter> mPresenterProvider) {
    return new DanjuListOtherFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DanjuListOtherFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

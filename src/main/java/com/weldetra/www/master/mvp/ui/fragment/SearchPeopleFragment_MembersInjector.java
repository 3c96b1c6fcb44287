package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPeopleFragment_MembersInjector implements MembersInjector<SearchPeopleFragment> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public SearchPeopleFragment_MembersInjector(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchPeopleFragment> create(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new SearchPeopleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchPeopleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

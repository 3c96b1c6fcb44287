/*
 * Gives SearchPeopleActivity its presenter. injectMembers takes a DingweiGuijiActivityPresenter
 * from the provider and stores it in the activity's mPresenter field. Each injection calls get()
 * again, so whether instances are shared depends on the provider.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPeopleActivity_MembersInjector
    implements MembersInjector<SearchPeopleActivity> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public SearchPeopleActivity_MembersInjector(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchPeopleActivity> create(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new SearchPeopleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchPeopleActivity instance) {
    // A null activity fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

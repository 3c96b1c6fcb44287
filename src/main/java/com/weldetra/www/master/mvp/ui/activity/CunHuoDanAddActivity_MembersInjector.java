/*
 * Fills CunHuoDanAddActivity's mPresenter field with a value taken from a provider, calling the
 * provider once on each injectMembers call.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CunHuoDanAddActivity_MembersInjector implements MembersInjector<CunHuoDanAddActivity> {
  /**
   * The provider is stored instead of a presenter so that each injection asks the provider for its
   * value at that moment.
   */
  private final Provider<CunHuoDanAddActivityPresenter> mPresenterProvider;

  public CunHuoDanAddActivity_MembersInjector(
      Provider<CunHuoDanAddActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CunHuoDanAddActivity> create(
      Provider<CunHuoDanAddActivityPresenter> mPresenterProvider) {
    return new CunHuoDanAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CunHuoDanAddActivity instance) {
    // A null activity fails at once with a clear message instead of failing later when the field
    // is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuiJiMapFragment_MembersInjector implements MembersInjector<GuiJiMapFragment> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public GuiJiMapFragment_MembersInjector(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GuiJiMapFragment> create(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new GuiJiMapFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GuiJiMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

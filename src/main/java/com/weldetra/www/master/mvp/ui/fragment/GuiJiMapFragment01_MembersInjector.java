package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuiJiMapFragment01_MembersInjector implements MembersInjector<GuiJiMapFragment01> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public GuiJiMapFragment01_MembersInjector(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GuiJiMapFragment01> create(Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new GuiJiMapFragment01_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GuiJiMapFragment01 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Assigns the mPresenter field of a GuiJiBFListFragment from a stored
 * DingweiGuijiActivityPresenter provider. The fragment's initInject asks its component to inject
 * it, and mPresenter must be set before initLazyData and the click handlers call it.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuiJiBFListFragment_MembersInjector
    implements MembersInjector<GuiJiBFListFragment> {
  private final Provider<DingweiGuijiActivityPresenter> mPresenterProvider;

  public GuiJiBFListFragment_MembersInjector(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GuiJiBFListFragment> create(
      Provider<DingweiGuijiActivityPresenter> mPresenterProvider) {
    return new GuiJiBFListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GuiJiBFListFragment instance) {
    // Rejects a null target with a NullPointerException before asking the provider for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

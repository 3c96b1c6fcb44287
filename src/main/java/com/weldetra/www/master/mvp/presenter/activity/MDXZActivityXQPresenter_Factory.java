/*
 * Supplies MDXZActivityXQPresenter instances to Dagger. Each get() call builds a fresh presenter
 * through its no-argument constructor. It then hands the presenter to the stored MembersInjector,
 * so injected fields are filled before the object is returned.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MDXZActivityXQPresenter_Factory implements Factory<MDXZActivityXQPresenter> {
  /**
   * Set once by the constructor and reused by every get() call.
   */
  private final MembersInjector<MDXZActivityXQPresenter> mDXZActivityXQPresenterMembersInjector;

  public MDXZActivityXQPresenter_Factory(
      MembersInjector<MDXZActivityXQPresenter> mDXZActivityXQPresenterMembersInjector) {
    this.mDXZActivityXQPresenterMembersInjector = mDXZActivityXQPresenterMembersInjector;
  }

  @Override
  public MDXZActivityXQPresenter get() {
    return MembersInjectors.injectMembers(
        mDXZActivityXQPresenterMembersInjector, new MDXZActivityXQPresenter());
  }

  public static Factory<MDXZActivityXQPresenter> create(
      MembersInjector<MDXZActivityXQPresenter> mDXZActivityXQPresenterMembersInjector) {
    return new MDXZActivityXQPresenter_Factory(mDXZActivityXQPresenterMembersInjector);
  }
}

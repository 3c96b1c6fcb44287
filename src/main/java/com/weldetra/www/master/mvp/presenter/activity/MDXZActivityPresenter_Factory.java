/*
 * Dagger factory for MDXZActivityPresenter. get creates a new presenter on every call and runs the
 * stored members injector over it before returning it. create wraps the constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MDXZActivityPresenter_Factory implements Factory<MDXZActivityPresenter> {
  /**
   * Fixed at construction and used by each get call.
   */
  private final MembersInjector<MDXZActivityPresenter> mDXZActivityPresenterMembersInjector;

  public MDXZActivityPresenter_Factory(
      MembersInjector<MDXZActivityPresenter> mDXZActivityPresenterMembersInjector) {
    this.mDXZActivityPresenterMembersInjector = mDXZActivityPresenterMembersInjector;
  }

  @Override
  public MDXZActivityPresenter get() {
    // The same newly built object is returned after injection.
    return MembersInjectors.injectMembers(
        mDXZActivityPresenterMembersInjector, new MDXZActivityPresenter());
  }

  public static Factory<MDXZActivityPresenter> create(
      MembersInjector<MDXZActivityPresenter> mDXZActivityPresenterMembersInjector) {
    return new MDXZActivityPresenter_Factory(mDXZActivityPresenterMembersInjector);
  }
}

/*
 * Creates MDXZListActivityPresenter objects for Dagger by pairing the presenter's empty injectable
 * constructor with a MembersInjector that fills its injected fields. The static create method
 * wraps the injector in a factory. Each get() call returns a new, injected presenter, so nothing
 * is cached here.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MDXZListActivityPresenter_Factory implements Factory<MDXZListActivityPresenter> {
  private final MembersInjector<MDXZListActivityPresenter> mDXZListActivityPresenterMembersInjector;

  public MDXZListActivityPresenter_Factory(
      MembersInjector<MDXZListActivityPresenter> mDXZListActivityPresenterMembersInjector) {
    this.mDXZListActivityPresenterMembersInjector = mDXZListActivityPresenterMembersInjector;
  }

  @Override
  public MDXZListActivityPresenter get() {
    return MembersInjectors.injectMembers(
        mDXZListActivityPresenterMembersInjector, new MDXZListActivityPresenter());
  }

  public static Factory<MDXZListActivityPresenter> create(
      MembersInjector<MDXZListActivityPresenter> mDXZListActivityPresenterMembersInjector) {
    return new MDXZListActivityPresenter_Factory(mDXZListActivityPresenterMembersInjector);
  }
}

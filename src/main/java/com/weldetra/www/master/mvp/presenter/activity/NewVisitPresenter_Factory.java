/*
 * Builds NewVisitPresenter instances for Dagger. get() calls the no-argument constructor, then
 * lets the stored MembersInjector populate injected fields before returning the object. Nothing is
 * cached, so every call yields a separate presenter.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NewVisitPresenter_Factory implements Factory<NewVisitPresenter> {
  private final MembersInjector<NewVisitPresenter> newVisitPresenterMembersInjector;

  public NewVisitPresenter_Factory(
      MembersInjector<NewVisitPresenter> newVisitPresenterMembersInjector) {
    this.newVisitPresenterMembersInjector = newVisitPresenterMembersInjector;
  }

  @Override
  public NewVisitPresenter get() {
    return MembersInjectors.injectMembers(
        newVisitPresenterMembersInjector, new NewVisitPresenter());
  }

  public static Factory<NewVisitPresenter> create(
      MembersInjector<NewVisitPresenter> newVisitPresenterMembersInjector) {
    // A thin static wrapper over the constructor.
    return new NewVisitPresenter_Factory(newVisitPresenterMembersInjector);
  }
}

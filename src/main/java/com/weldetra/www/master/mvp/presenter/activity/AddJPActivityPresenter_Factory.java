/*
 * Dagger factory that builds AddJPActivityPresenter through its no-argument constructor and then
 * runs the members injector on it. Injected fields are therefore filled before the presenter is
 * handed out.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddJPActivityPresenter_Factory implements Factory<AddJPActivityPresenter> {
  private final MembersInjector<AddJPActivityPresenter> addJPActivityPresenterMembersInjector;

  public AddJPActivityPresenter_Factory(
      MembersInjector<AddJPActivityPresenter> addJPActivityPresenterMembersInjector) {
    this.addJPActivityPresenterMembersInjector = addJPActivityPresenterMembersInjector;
  }

  @Override
  public AddJPActivityPresenter get() {
    // A new presenter is made on each get call, because this factory keeps no instance.
    return MembersInjectors.injectMembers(
        addJPActivityPresenterMembersInjector, new AddJPActivityPresenter());
  }

  public static Factory<AddJPActivityPresenter> create(
      MembersInjector<AddJPActivityPresenter> addJPActivityPresenterMembersInjector) {
    return new AddJPActivityPresenter_Factory(addJPActivityPresenterMembersInjector);
  }
}

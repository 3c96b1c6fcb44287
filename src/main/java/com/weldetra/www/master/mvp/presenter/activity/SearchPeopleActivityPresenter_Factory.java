/*
 * Creates SearchPeopleActivityPresenter objects for Dagger. get() instantiates the presenter
 * through its empty constructor and then applies the stored MembersInjector, so injected fields
 * are set before the caller sees the object. No instance is reused between calls, and create is a
 * static shortcut to the constructor.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SearchPeopleActivityPresenter_Factory
    implements Factory<SearchPeopleActivityPresenter> {
  private final MembersInjector<SearchPeopleActivityPresenter>
      searchPeopleActivityPresenterMembersInjector;

  public SearchPeopleActivityPresenter_Factory(
      MembersInjector<SearchPeopleActivityPresenter> searchPeopleActivityPresenterMembersInjector) {
    // Stored once and used by every later get() call.
    this.searchPeopleActivityPresenterMembersInjector = searchPeopleActivityPresenterMembersInjector;
  }

  @Override
  public SearchPeopleActivityPresenter get() {
    return MembersInjectors.injectMembers(
        searchPeopleActivityPresenterMembersInjector, new SearchPeopleActivityPresenter());
  }

  public static Factory<SearchPeopleActivityPresenter> create(
      MembersInjector<SearchPeopleActivityPresenter> searchPeopleActivityPresenterMembersInjector) {
    return new SearchPeopleActivityPresenter_Factory(
        searchPeopleActivityPresenterMembersInjector);
  }
}

/*
 * Supplies BorrowDetailActivityPresenter instances to Dagger. Every get() creates a new presenter
 * via the no-argument constructor, then applies the stored MembersInjector before returning it.
 * create builds the factory from an injector, and instances are never reused.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BorrowDetailActivityPresenter_Factory
        implements Factory<BorrowDetailActivityPresenter> {
    private final MembersInjector<BorrowDetailActivityPresenter> borrowDetailActivityPresenterMembersInjector;

    public BorrowDetailActivityPresenter_Factory(MembersInjector<BorrowDetailActivityPresenter> borrowDetailActivityPresenterMembersInjector) {
        // Has an effect only when the JVM enables assertions; otherwise null passes through to the
        // field.
        assert borrowDetailActivityPresenterMembersInjector != null;
        this.borrowDetailActivityPresenterMembersInjector = borrowDetailActivityPresenterMembersInjector;
    }

    @Override
    public BorrowDetailActivityPresenter get() {
        // The presenter returned is the one just constructed, after the injector has filled its
        // members.
        return MembersInjectors.injectMembers(
                borrowDetailActivityPresenterMembersInjector, new BorrowDetailActivityPresenter());
    }

    public static Factory<BorrowDetailActivityPresenter> create(MembersInjector<BorrowDetailActivityPresenter> borrowDetailActivityPresenterMembersInjector) {
        return new BorrowDetailActivityPresenter_Factory(borrowDetailActivityPresenterMembersInjector);
    }
}

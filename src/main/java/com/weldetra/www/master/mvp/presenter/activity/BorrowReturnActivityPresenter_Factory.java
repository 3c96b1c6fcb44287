/*
 * Supplies BorrowReturnActivityPresenter instances to Dagger. Each get() call builds a fresh
 * presenter through its no-argument constructor, then runs the stored members injector over it, so
 * any injected fields are filled before the presenter is returned. create() is the static entry
 * point that wraps an injector in a new factory.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BorrowReturnActivityPresenter_Factory implements Factory<BorrowReturnActivityPresenter> {
    private final MembersInjector<BorrowReturnActivityPresenter> borrowReturnActivityPresenterMembersInjector;

    public BorrowReturnActivityPresenter_Factory(
            MembersInjector<BorrowReturnActivityPresenter> borrowReturnActivityPresenterMembersInjector) {
        this.borrowReturnActivityPresenterMembersInjector = borrowReturnActivityPresenterMembersInjector;
    }

    @Override
    public BorrowReturnActivityPresenter get() {
        // Nothing is cached, so two get() calls yield two distinct presenters, each injected
        // separately.
        return MembersInjectors
                .injectMembers(
                        borrowReturnActivityPresenterMembersInjector,
                        new BorrowReturnActivityPresenter());
    }

    public static Factory<BorrowReturnActivityPresenter> create(
            MembersInjector<BorrowReturnActivityPresenter> borrowReturnActivityPresenterMembersInjector) {
        return new BorrowReturnActivityPresenter_Factory(borrowReturnActivityPresenterMembersInjector);
    }
}

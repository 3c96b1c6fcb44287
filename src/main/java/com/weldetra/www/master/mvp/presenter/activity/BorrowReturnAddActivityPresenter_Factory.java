/*
 * Gives Dagger a way to create BorrowReturnAddActivityPresenter objects. get() constructs a new
 * presenter with the empty constructor, hands it to MembersInjectors.injectMembers together with
 * the injector stored at construction, and returns the injected result. The static create() builds
 * the factory from that injector.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BorrowReturnAddActivityPresenter_Factory implements Factory<BorrowReturnAddActivityPresenter> {
    /**
     * Set once in the constructor and reused for every presenter this factory produces.
     */
    private final MembersInjector<BorrowReturnAddActivityPresenter> borrowReturnAddActivityPresenterMembersInjector;

    public BorrowReturnAddActivityPresenter_Factory(
            MembersInjector<BorrowReturnAddActivityPresenter> borrowReturnAddActivityPresenterMembersInjector) {
        this.borrowReturnAddActivityPresenterMembersInjector = borrowReturnAddActivityPresenterMembersInjector;
    }

    @Override
    public BorrowReturnAddActivityPresenter get() {
        return MembersInjectors
                .injectMembers(
                        borrowReturnAddActivityPresenterMembersInjector,
                        new BorrowReturnAddActivityPresenter());
    }

    public static Factory<BorrowReturnAddActivityPresenter> create(
            MembersInjector<BorrowReturnAddActivityPresenter> borrowReturnAddActivityPresenterMembersInjector) {
        return new BorrowReturnAddActivityPresenter_Factory(borrowReturnAddActivityPresenterMembersInjector);
    }
}

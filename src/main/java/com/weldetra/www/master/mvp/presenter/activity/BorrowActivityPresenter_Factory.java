/*
 * Supplies BorrowActivityPresenter instances to Dagger. Each get() creates a new presenter and
 * applies the stored MembersInjector to it before returning it. create wraps an injector in a new
 * factory.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BorrowActivityPresenter_Factory
        implements Factory<BorrowActivityPresenter> {
    private final MembersInjector<BorrowActivityPresenter> borrowActivityPresenterMembersInjector;

    public BorrowActivityPresenter_Factory(MembersInjector<BorrowActivityPresenter> borrowActivityPresenterMembersInjector) {
        // Takes effect only with JVM assertions enabled; without them a null injector is accepted.
        assert borrowActivityPresenterMembersInjector != null;
        this.borrowActivityPresenterMembersInjector = borrowActivityPresenterMembersInjector;
    }

    @Override
    public BorrowActivityPresenter get() {
        // Returns the same instance after injection; a new presenter is made on every call.
        return MembersInjectors.injectMembers(
                borrowActivityPresenterMembersInjector, new BorrowActivityPresenter());
    }

    public static Factory<BorrowActivityPresenter> create(MembersInjector<BorrowActivityPresenter> borrowActivityPresenterMembersInjector) {
        return new BorrowActivityPresenter_Factory(borrowActivityPresenterMembersInjector);
    }
}

/*
 * Supplies BorrowAddActivityPresenter instances to Dagger. Each get() constructs a fresh presenter
 * with the no-argument constructor and runs the stored MembersInjector on it, and create is the
 * static way to build the factory. No presenter is shared between calls.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BorrowAddActivityPresenter_Factory
        implements Factory<BorrowAddActivityPresenter> {
    private final MembersInjector<BorrowAddActivityPresenter> borrowAddActivityPresenterMembersInjector;

    public BorrowAddActivityPresenter_Factory(MembersInjector<BorrowAddActivityPresenter> borrowAddActivityPresenterMembersInjector) {
        // Checked only when JVM assertions are on; otherwise a null injector is stored without
        // complaint.
        assert borrowAddActivityPresenterMembersInjector != null;
        this.borrowAddActivityPresenterMembersInjector = borrowAddActivityPresenterMembersInjector;
    }

    @Override
    public BorrowAddActivityPresenter get() {
        // injectMembers returns its second argument after injection.
        return MembersInjectors.injectMembers(
                borrowAddActivityPresenterMembersInjector, new BorrowAddActivityPresenter());
    }

    public static Factory<BorrowAddActivityPresenter> create(MembersInjector<BorrowAddActivityPresenter> borrowAddActivityPresenterMembersInjector) {
        return new BorrowAddActivityPresenter_Factory(borrowAddActivityPresenterMembersInjector);
    }
}

/*
 * Creates DanjuListActivityPresenter instances for Dagger by constructing one with the empty
 * constructor and passing it, with the stored injector, to MembersInjectors.injectMembers, whose
 * result get() returns. create() wraps a given injector in a new factory.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DanjuListActivityPresenter_Factory implements Factory<DanjuListActivityPresenter> {
    /**
     * Assigned once in the constructor and shared by all presenters this factory makes.
     */
    private final MembersInjector<DanjuListActivityPresenter> danjuListActivityPresenterMembersInjector;

    public DanjuListActivityPresenter_Factory(
            MembersInjector<DanjuListActivityPresenter> danjuListActivityPresenterMembersInjector) {
        this.danjuListActivityPresenterMembersInjector = danjuListActivityPresenterMembersInjector;
    }

    @Override
    public DanjuListActivityPresenter get() {
        return MembersInjectors.injectMembers(
                danjuListActivityPresenterMembersInjector, new DanjuListActivityPresenter());
    }

    public static Factory<DanjuListActivityPresenter> create(
            MembersInjector<DanjuListActivityPresenter> danjuListActivityPresenterMembersInjector) {
        return new DanjuListActivityPresenter_Factory(danjuListActivityPresenterMembersInjector);
    }
}

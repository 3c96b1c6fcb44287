/*
 * Supplies UpdateTHDDActivityPresenter objects to Dagger. Each get() creates one with the
 * no-argument constructor and applies the stored members injector before returning it.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpdateTHDDActivityPresenter_Factory implements Factory<UpdateTHDDActivityPresenter> {

    /**
     * The injector applied to every new presenter. It is fixed at construction and shared across
     * all get() calls.
     */
    private final MembersInjector<UpdateTHDDActivityPresenter> updateTHDDActivityPresenterMembersInjector;

    public UpdateTHDDActivityPresenter_Factory(MembersInjector<UpdateTHDDActivityPresenter> updateTHDDActivityPresenterMembersInjector) {
        this.updateTHDDActivityPresenterMembersInjector = updateTHDDActivityPresenterMembersInjector;
    }

    /**
     * Each call yields a separate presenter, so no state is shared between callers.
     */
    @Override
    public UpdateTHDDActivityPresenter get() {
        return MembersInjectors.injectMembers(updateTHDDActivityPresenterMembersInjector, new UpdateTHDDActivityPresenter());
    }

    /**
     * Static entry point that returns a new factory wrapping the given injector.
     */
    public static Factory<UpdateTHDDActivityPresenter> create(MembersInjector<UpdateTHDDActivityPresenter> updateTHDDActivityPresenterMembersInjector) {
        return new UpdateTHDDActivityPresenter_Factory(updateTHDDActivityPresenterMembersInjector);
    }
}

/*
 * Builds UpdateSSDDActivityPresenter objects for Dagger. Each get() call makes a new presenter
 * with its no-argument constructor, runs the stored members injector on it, and returns that same
 * object.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpdateSSDDActivityPresenter_Factory implements Factory<UpdateSSDDActivityPresenter> {

    /**
     * The injector that runs on every presenter this factory creates. It is set once in the
     * constructor and never replaced.
     */
    private final MembersInjector<UpdateSSDDActivityPresenter> updateSSDDActivityPresenterMembersInjector;

    public UpdateSSDDActivityPresenter_Factory(MembersInjector<UpdateSSDDActivityPresenter> updateSSDDActivityPresenterMembersInjector) {
        this.updateSSDDActivityPresenterMembersInjector = updateSSDDActivityPresenterMembersInjector;
    }

    /**
     * Returns a fresh presenter on every call, so two calls never share an instance.
     */
    @Override
    public UpdateSSDDActivityPresenter get() {
        return MembersInjectors.injectMembers(updateSSDDActivityPresenterMembersInjector, new UpdateSSDDActivityPresenter());
    }

    /**
     * Static entry point that wraps the given injector in a new factory.
     */
    public static Factory<UpdateSSDDActivityPresenter> create(MembersInjector<UpdateSSDDActivityPresenter> updateSSDDActivityPresenterMembersInjector) {
        return new UpdateSSDDActivityPresenter_Factory(updateSSDDActivityPresenterMembersInjector);
    }
}

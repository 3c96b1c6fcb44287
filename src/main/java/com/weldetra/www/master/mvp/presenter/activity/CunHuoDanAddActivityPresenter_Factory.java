/*
 * Builds CunHuoDanAddActivityPresenter instances for Dagger. get() creates a presenter through its
 * empty constructor and runs the injector captured in the constructor over it, returning the
 * filled object; create() is the static shortcut that wraps an injector in a new factory.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CunHuoDanAddActivityPresenter_Factory implements Factory<CunHuoDanAddActivityPresenter> {
    /**
     * Held for the factory's lifetime; every get() call reuses this same injector on a newly built
     * presenter.
     */
    private final MembersInjector<CunHuoDanAddActivityPresenter> cunHuoDanAddActivityPresenterMembersInjector;

    public CunHuoDanAddActivityPresenter_Factory(
            MembersInjector<CunHuoDanAddActivityPresenter> cunHuoDanAddActivityPresenterMembersInjector) {
        this.cunHuoDanAddActivityPresenterMembersInjector = cunHuoDanAddActivityPresenterMembersInjector;
    }

    @Override
    public CunHuoDanAddActivityPresenter get() {
        return MembersInjectors
                .injectMembers(
                        cunHuoDanAddActivityPresenterMembersInjector,
                        new CunHuoDanAddActivityPresenter());
    }

    public static Factory<CunHuoDanAddActivityPresenter> create(
            MembersInjector<CunHuoDanAddActivityPresenter> cunHuoDanAddActivityPresenterMembersInjector) {
        return new CunHuoDanAddActivityPresenter_Factory(cunHuoDanAddActivityPresenterMembersInjector);
    }
}

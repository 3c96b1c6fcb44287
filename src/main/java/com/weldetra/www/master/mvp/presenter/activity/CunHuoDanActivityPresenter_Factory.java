/*
 * Dagger factory for CunHuoDanActivityPresenter: each get() constructs a new presenter, applies
 * the members injector given at construction, and returns it, so injected fields are set before
 * use. create() is the static way to obtain a factory for a given injector.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CunHuoDanActivityPresenter_Factory implements Factory<CunHuoDanActivityPresenter> {
    private final MembersInjector<CunHuoDanActivityPresenter> cunHuoDanActivityPresenterMembersInjector;

    public CunHuoDanActivityPresenter_Factory(
            MembersInjector<CunHuoDanActivityPresenter> cunHuoDanActivityPresenterMembersInjector) {
        this.cunHuoDanActivityPresenterMembersInjector = cunHuoDanActivityPresenterMembersInjector;
    }

    @Override
    public CunHuoDanActivityPresenter get() {
        // Construction and injection happen on every call; no presenter is shared between get()
        // results.
        return MembersInjectors
                .injectMembers(
                        cunHuoDanActivityPresenterMembersInjector,
                        new CunHuoDanActivityPresenter());
    }

    public static Factory<CunHuoDanActivityPresenter> create(
            MembersInjector<CunHuoDanActivityPresenter> cunHuoDanActivityPresenterMembersInjector) {
        return new CunHuoDanActivityPresenter_Factory(cunHuoDanActivityPresenterMembersInjector);
    }
}

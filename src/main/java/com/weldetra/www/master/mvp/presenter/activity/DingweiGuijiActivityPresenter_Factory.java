/*
 * Dagger factory for DingweiGuijiActivityPresenter. Each get() builds a new presenter with the
 * no-argument constructor, applies the injector passed in at construction, and returns the
 * injected object; create() is the static method that makes a factory around a given injector.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DingweiGuijiActivityPresenter_Factory implements Factory<DingweiGuijiActivityPresenter> {
    private final MembersInjector<DingweiGuijiActivityPresenter> dingweiGuijiActivityPresenterMembersInjector;

    public DingweiGuijiActivityPresenter_Factory(
            MembersInjector<DingweiGuijiActivityPresenter> dingweiGuijiActivityPresenterMembersInjector) {
        this.dingweiGuijiActivityPresenterMembersInjector = dingweiGuijiActivityPresenterMembersInjector;
    }

    @Override
    public DingweiGuijiActivityPresenter get() {
        // Injection runs on a freshly constructed object, so every get() result is a separate
        // presenter.
        return MembersInjectors.injectMembers(
                dingweiGuijiActivityPresenterMembersInjector, new DingweiGuijiActivityPresenter());
    }

    public static Factory<DingweiGuijiActivityPresenter> create(
            MembersInjector<DingweiGuijiActivityPresenter> dingweiGuijiActivityPresenterMembersInjector) {
        return new DingweiGuijiActivityPresenter_Factory(dingweiGuijiActivityPresenterMembersInjector);
    }
}

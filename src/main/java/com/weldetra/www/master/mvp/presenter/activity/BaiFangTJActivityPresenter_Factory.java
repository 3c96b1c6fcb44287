/*
 * Supplies BaiFangTJActivityPresenter instances to Dagger. Each get() constructs a new presenter
 * and applies the stored MembersInjector before returning it, and create wraps a given injector in
 * a new factory. Nothing is cached between calls.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BaiFangTJActivityPresenter_Factory
        implements Factory<BaiFangTJActivityPresenter> {
    private final MembersInjector<BaiFangTJActivityPresenter> baiFangTJActivityPresenterMembersInjector;

    public BaiFangTJActivityPresenter_Factory(MembersInjector<BaiFangTJActivityPresenter> baiFangTJActivityPresenterMembersInjector) {
        // This check only has an effect when the JVM runs with assertions enabled.
        assert baiFangTJActivityPresenterMembersInjector != null;
        this.baiFangTJActivityPresenterMembersInjector = baiFangTJActivityPresenterMembersInjector;
    }

    @Override
    public BaiFangTJActivityPresenter get() {
        // injectMembers returns the same presenter it received, after injecting it.
        return MembersInjectors.injectMembers(
                baiFangTJActivityPresenterMembersInjector, new BaiFangTJActivityPresenter());
    }

    public static Factory<BaiFangTJActivityPresenter> create(MembersInjector<BaiFangTJActivityPresenter> baiFangTJActivityPresenterMembersInjector) {
        return new BaiFangTJActivityPresenter_Factory(baiFangTJActivityPresenterMembersInjector);
    }
}

/*
 * Supplies BaiFangTJMXActivityPresenter instances to Dagger. Every get() builds a new presenter
 * with the no-argument constructor, then runs the stored MembersInjector on it before returning
 * it. create is a static shortcut for the constructor, and no instance is reused.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BaiFangTJMXActivityPresenter_Factory
        implements Factory<BaiFangTJMXActivityPresenter> {
    private final MembersInjector<BaiFangTJMXActivityPresenter> baiFangTJMXActivityPresenterMembersInjector;

    public BaiFangTJMXActivityPresenter_Factory(MembersInjector<BaiFangTJMXActivityPresenter> baiFangTJMXActivityPresenterMembersInjector) {
        // The assertion is skipped unless the JVM enables assertions, so a null injector can be
        // stored.
        assert baiFangTJMXActivityPresenterMembersInjector != null;
        this.baiFangTJMXActivityPresenterMembersInjector = baiFangTJMXActivityPresenterMembersInjector;
    }

    @Override
    public BaiFangTJMXActivityPresenter get() {
        // injectMembers hands back the very instance passed in, now injected.
        return MembersInjectors.injectMembers(
                baiFangTJMXActivityPresenterMembersInjector, new BaiFangTJMXActivityPresenter());
    }

    public static Factory<BaiFangTJMXActivityPresenter> create(MembersInjector<BaiFangTJMXActivityPresenter> baiFangTJMXActivityPresenterMembersInjector) {
        return new BaiFangTJMXActivityPresenter_Factory(baiFangTJMXActivityPresenterMembersInjector);
    }
}

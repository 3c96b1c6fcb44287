/*
 * Supplies BHDListXQActivityPresenter instances to Dagger. Each get() builds a fresh presenter
 * with the no-argument constructor, then runs the stored MembersInjector on it so member injection
 * is done before the caller receives it. create is the static entry point that wraps an injector
 * in a new factory.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BHDListXQActivityPresenter_Factory
        implements Factory<BHDListXQActivityPresenter>
{

    private final MembersInjector<BHDListXQActivityPresenter> bHDListXQActivityPresenterMembersInjector;

    public BHDListXQActivityPresenter_Factory(MembersInjector<BHDListXQActivityPresenter> bHDListXQActivityPresenterMembersInjector) {
        // The null check runs only when JVM assertions are enabled; otherwise a null injector is
        // accepted here.
        assert bHDListXQActivityPresenterMembersInjector != null;
        this.bHDListXQActivityPresenterMembersInjector = bHDListXQActivityPresenterMembersInjector;
    }

    @Override
    public BHDListXQActivityPresenter get() {
        // MembersInjectors.injectMembers returns the instance it was given after injecting it;
        // nothing is cached, so two calls yield two separate presenters.
        return MembersInjectors.injectMembers(
                bHDListXQActivityPresenterMembersInjector, new BHDListXQActivityPresenter());
    }

    public static Factory<BHDListXQActivityPresenter> create(MembersInjector<BHDListXQActivityPresenter> bHDListXQActivityPresenterMembersInjector) {
        return new BHDListXQActivityPresenter_Factory(bHDListXQActivityPresenterMembersInjector);
    }
}

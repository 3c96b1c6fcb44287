/*
 * Builds YingJianXQActivityPresenter objects for Dagger. Each get() call makes a new presenter
 * with its no-argument constructor, runs the stored members injector on it, and returns that same
 * object.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class YingJianXQActivityPresenter_Factory implements Factory<YingJianXQActivityPresenter> {

    /**
     * The injector that runs on every presenter this factory creates. It is set once in the
     * constructor and never replaced.
     */
    private final MembersInjector<YingJianXQActivityPresenter> yingJianXQActivityPresenterMembersInjector;

    public YingJianXQActivityPresenter_Factory(MembersInjector<YingJianXQActivityPresenter> yingJianXQActivityPresenterMembersInjector) {
        this.yingJianXQActivityPresenterMembersInjector = yingJianXQActivityPresenterMembersInjector;
    }

    /**
     * Returns a fresh presenter on every call, so two calls never share an instance.
     */
    @Override
    public YingJianXQActivityPresenter get() {
        return MembersInjectors.injectMembers(yingJianXQActivityPresenterMembersInjector, new YingJianXQActivityPresenter());
    }

    /**
     * Static entry point that wraps the given injector in a new factory.
     */
    public static Factory<YingJianXQActivityPresenter> create(MembersInjector<YingJianXQActivityPresenter> yingJianXQActivityPresenterMembersInjector) {
        return new YingJianXQActivityPresenter_Factory(yingJianXQActivityPresenterMembersInjector);
    }
}

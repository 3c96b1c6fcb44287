/*
 * Builds YingJianAddActivityPresenter objects for Dagger. Each get() call makes a new presenter
 * with its no-argument constructor, runs the stored members injector on it, and returns that same
 * object.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class YingJianAddActivityPresenter_Factory implements Factory<YingJianAddActivityPresenter> {

    /**
     * The injector that runs on every presenter this factory creates. It is set once in the
     * constructor and never replaced.
     */
    private final MembersInjector<YingJianAddActivityPresenter> yingJianAddActivityPresenterMembersInjector;

    public YingJianAddActivityPresenter_Factory(MembersInjector<YingJianAddActivityPresenter> yingJianAddActivityPresenterMembersInjector) {
        this.yingJianAddActivityPresenterMembersInjector = yingJianAddActivityPresenterMembersInjector;
    }

    /**
     * Returns a fresh presenter on every call, so two calls never share an instance.
     */
    @Override
    public YingJianAddActivityPresenter get() {
        return MembersInjectors.injectMembers(yingJianAddActivityPresenterMembersInjector, new YingJianAddActivityPresenter());
    }

    /**
     * Static entry point that wraps the given injector in a new factory.
     */
    public static Factory<YingJianAddActivityPresenter> create(MembersInjector<YingJianAddActivityPresenter> yingJianAddActivityPresenterMembersInjector) {
        return new YingJianAddActivityPresenter_Factory(yingJianAddActivityPresenterMembersInjector);
    }
}

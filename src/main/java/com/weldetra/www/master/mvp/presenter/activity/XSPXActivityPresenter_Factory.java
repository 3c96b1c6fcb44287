/*
 * Supplies XSPXActivityPresenter objects to Dagger. Each get() creates one with the no-argument
 * constructor and runs the stored members injector on it before handing it out.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class XSPXActivityPresenter_Factory implements Factory<XSPXActivityPresenter> {

    /**
     * This is set once in the constructor and reused for every presenter built.
     */
    private final MembersInjector<XSPXActivityPresenter> xSPXActivityPresenterMembersInjector;

    public XSPXActivityPresenter_Factory(MembersInjector<XSPXActivityPresenter> xSPXActivityPresenterMembersInjector) {
        this.xSPXActivityPresenterMembersInjector = xSPXActivityPresenterMembersInjector;
    }

    @Override
    public XSPXActivityPresenter get() {
        return MembersInjectors.injectMembers(xSPXActivityPresenterMembersInjector, new XSPXActivityPresenter());
    }

    public static Factory<XSPXActivityPresenter> create(MembersInjector<XSPXActivityPresenter> xSPXActivityPresenterMembersInjector) {
        return new XSPXActivityPresenter_Factory(xSPXActivityPresenterMembersInjector);
    }
}

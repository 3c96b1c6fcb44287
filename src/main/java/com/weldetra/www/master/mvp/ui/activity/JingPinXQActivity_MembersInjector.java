/*
 * Puts a presenter from the Dagger provider into JingPinXQActivity's mPresenter field, the field
 * that initEventAndData and the rest of that screen call through.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.JingPinXQActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JingPinXQActivity_MembersInjector implements MembersInjector<JingPinXQActivity> {
    private final Provider<JingPinXQActivityPresenter> mPresenterProvider;

    public JingPinXQActivity_MembersInjector(Provider<JingPinXQActivityPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<JingPinXQActivity> create(Provider<JingPinXQActivityPresenter> mPresenterProvider) {
        return new JingPinXQActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(JingPinXQActivity instance) {
        // A null instance is rejected at once with a clear message rather than failing later on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
        }
    }
}

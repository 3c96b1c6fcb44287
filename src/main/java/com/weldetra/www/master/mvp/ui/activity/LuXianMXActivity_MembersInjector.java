/*
 * Puts a presenter from the Dagger provider into LuXianMXActivity's mPresenter field; the provider
 * is fixed at construction and each injectMembers call asks it for a presenter again.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.LuXianMXActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LuXianMXActivity_MembersInjector implements MembersInjector<LuXianMXActivity> {
    private final Provider<LuXianMXActivityPresenter> mPresenterProvider;

    public LuXianMXActivity_MembersInjector(Provider<LuXianMXActivityPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<LuXianMXActivity> create(Provider<LuXianMXActivityPresenter> mPresenterProvider) {
        return new LuXianMXActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(LuXianMXActivity instance) {
        // A null instance is rejected at once with a clear message rather than failing later on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
        }
    }
}

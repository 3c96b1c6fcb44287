/*
 * Supplies CunHuoDanGoodActivity with its presenter: injectMembers takes a value from the provider
 * given at construction and stores it in the activity's mPresenter field.
 */
package com.weldetra.www.master.mvp.ui.activity;

import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CunHuoDanGoodActivity_MembersInjector implements MembersInjector<CunHuoDanGoodActivity> {
    private final Provider<CunHuoDanAddActivityPresenter> mPresenterProvider;


    public CunHuoDanGoodActivity_MembersInjector(Provider<CunHuoDanAddActivityPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CunHuoDanGoodActivity> create(Provider<CunHuoDanAddActivityPresenter> mPresenterProvider) {
        return new CunHuoDanGoodActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CunHuoDanGoodActivity instance) {
        // A null activity fails at once; otherwise the field is overwritten on each call with
        // whatever the provider returns.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
        }
    }

}

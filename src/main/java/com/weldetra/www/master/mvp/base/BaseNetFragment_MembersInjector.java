/*
 * Dagger members injector that writes BaseNetFragment's mPresenter from the Provider given at
 * construction.
 */
package com.weldetra.www.master.mvp.base;

import com.weldetra.www.master.mvp.presenter.net.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNetFragment_MembersInjector<T extends RxPresenter> implements MembersInjector<BaseNetFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseNetFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends RxPresenter> MembersInjector<BaseNetFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseNetFragment_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(BaseNetFragment<T> instance) {
        // A null fragment fails fast with NullPointerException.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Asks the provider for a value on every injection; whether that is a new presenter
            // depends on the provider's scope.
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }
}

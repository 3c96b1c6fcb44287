/*
 * Dagger module that binds the application object given to its constructor, for the whole-app
 * component.
 */
package com.weldetra.www.master.mvp.dagger2.module;

import com.weldetra.www.master.mvp.dagger2.ContextLife;
import com.weldetra.www.master.myApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 整个应用的辅助类
 */
@Module
public class AppModule {
    private myApplication application;

    public AppModule(myApplication application) {
        this.application = application;
    }

    /**
     * An injection point must carry the same ContextLife("Application") qualifier to receive this
     * binding.
     */
    @Singleton
    @ContextLife("Application")
    @Provides
    myApplication provideApplicationContext() {
        return application;
    }
}

/*
 * Dagger module that hands an activity component the Activity passed to its constructor; that
 * instance is fixed for the module's life.
 */
package com.weldetra.www.master.mvp.dagger2.module;

import android.app.Activity;

import com.weldetra.www.master.mvp.dagger2.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * 单个Activity的辅助类 传递Activity对象
 */
@Module
public class ActivityMainModule
{
    private Activity mActivity;

    public ActivityMainModule(Activity mActivity)
    {
        this.mActivity = mActivity;
    }

    /**
     * Scoped, so within one component the same Activity is returned.
     */
    @ActivityScope
    @Provides
    public Activity provideActivity()
    {
        return mActivity;
    }
}

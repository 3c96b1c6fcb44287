package com.weldetra.www.master.mvp.dagger2.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.weldetra.www.master.mvp.dagger2.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * 单个Fragment的辅助类 传递Fragment所在的Activity
 */
@Module
public class FragmentMainModule
{
    private Fragment mFragment;

    public FragmentMainModule(Fragment mFragment)
    {
        this.mFragment = mFragment;
    }

    @FragmentScope
    @Provides
    public Activity provideActivity()
    {
        return mFragment.getActivity();
    }
}

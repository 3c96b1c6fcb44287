/*
 * Dagger generates the implementation of this component, which it builds from an AppComponent
 * instance plus a FragmentMainModule. Each inject method fills the @Inject members of one fragment
 * class. Bindings marked @FragmentScope are kept once per built component, so fragments injected
 * through the same instance share them. A fragment must call its matching method before it reads
 * any injected field.
 */
package com.weldetra.www.master.mvp.dagger2.component;

import android.app.Activity;

import com.weldetra.www.master.mvp.dagger2.FragmentScope;
import com.weldetra.www.master.mvp.dagger2.module.FragmentMainModule;
import com.weldetra.www.master.mvp.ui.fragment.BHDListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BHDListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangBossTJOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangLuXianFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangTJOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListWeekFragment;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment;
import com.weldetra.www.master.mvp.ui.fragment.DingWeiFragment01;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiBFListFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment;
import com.weldetra.www.master.mvp.ui.fragment.GuiJiMapFragment01;
import com.weldetra.www.master.mvp.ui.fragment.SearchPeopleFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.XSPXListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDhuanhuoFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaoshouFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDxiaotuiFragment;
import com.weldetra.www.master.mvp.ui.fragment.ZHKDzongheFragment;

import dagger.Component;

/**
 * 根据依赖生成其实现类
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentMainModule.class)
public interface FragmentMainComponent
{
    /**
     * Provision method, so code holding the component can fetch the Activity. The binding must
     * come from FragmentMainModule or from something AppComponent exposes, the only sources this
     * component lists.
     */
    Activity getActivity();

    /**
     * Dagger injects by the declared parameter type, so a subclass passed here only gets this
     * class's injected members. Every fragment class that needs injection needs its own method in
     * this list.
     */
    void inject(DingWeiFragment fragment);

    void inject(DanjuListOtherFragment fragment);

    void inject(DanjuListMonthFragment fragment);

    void inject(DanjuListWeekFragment fragment);

    void inject(DanjuListDayFragment fragment);

    void inject(GuiJiBFListFragment fragment);

    /**
     * GuiJiMapFragment01 and DingWeiFragment01 are distinct types from their unnumbered namesakes,
     * so each needs its own inject method.
     */
    void inject(GuiJiMapFragment01 fragment);

    void inject(GuiJiMapFragment fragment);

    void inject(DingWeiFragment01 fragment);

    void inject(BaiFangTJOtherFragment fragment);

    void inject(BaiFangTJMonthFragment fragment);

    void inject(BaiFangTJDayFragment fragment);

    void inject(BaiFangLuXianFragment fragment);

    void inject(BaiFangBossTJOtherFragment fragment);

    void inject(BaiFangBossTJMonthFragment fragment);

    void inject(BaiFangBossTJDayFragment fragment);

    void inject(SearchPeopleFragment fragment);

    void inject(ZHKDxiaoshouFragment fragment);

    void inject(ZHKDzongheFragment fragment);

    void inject(ZHKDxiaotuiFragment fragment);

    void inject(ZHKDhuanhuoFragment fragment);

    void inject(BHDListOtherFragment fragment);

    void inject(BHDListMonthFragment fragment);

    void inject(BHDListDayFragment fragment);

    void inject(XSPXListOtherFragment fragment);

    void inject(XSPXListMonthFragment fragment);

    void inject(XSPXListDayFragment fragment);
}

/*
 * Base fragment that ties an injected RxPresenter to the fragment lifecycle and loads its data
 * once, the first time the fragment is both visible and prepared. onCreateView builds the root
 * view and runs initInject, and onViewCreated attaches the presenter and binds the views. onStart
 * and onStop are forwarded to the presenter, and onDestroyView unbinds and detaches. The flags
 * isPrepared, isVisible and isFirst together gate lazyLoad, while the prompt dialog created in
 * onActivityCreated serves the BaseView dialog calls.
 */
package com.weldetra.www.master.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldetra.www.master.mvp.dagger2.component.DaggerFragmentMainComponent;
import com.weldetra.www.master.mvp.dagger2.component.FragmentMainComponent;
import com.weldetra.www.master.mvp.dagger2.module.FragmentMainModule;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.utils.PromptManager;
import com.weldetra.www.master.myApplication;

import javax.inject.Inject;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 这里强制使用了dagger的注入，其中有attachView（）和detachView（）
 * 是BasePresenter的方法，在dagger2注入之后调用attachView（）
 * 在销毁该fragment(即onDestroyView())的时候调用detachView（）。
 *
 * 懒加载，懒加载就是指当用户真正需要此数据时才开始请求数据，优势：提高代码的运行效率。
 *
 * Fragment生命周期onCreate() ---> onCreateView() ---> onActivityCreated()
 * ---> onStart() ---> onResume() ---> onPause() ---> onStop() -->  onDestroyView()
 *                                                 ---> onDestroy()
 * setUserVisibleHint()会比Fragment生命周期的onActivityCreated()方法先执行
 */
public abstract class BaseNetFragment<T extends RxPresenter> extends Fragment implements BaseView {

    protected View mRootView;             //加载View
    protected boolean isVisible;          //View是否可见
    private boolean isPrepared;           //View是否加载完成, 在onActivityCreated之后表示View已加载完成
    private boolean isFirst = true;       //是否是第一次加载
    protected Activity mActivity;
    private Unbinder bind;

    private PromptDialog dialog;

    /* ---------- 与 Dagger2 相关 ---------- */
    @Inject
    public T mPresenter;

    /**
     * Builds a new component on each call from the app-wide component and a module bound to this
     * fragment.
     */
    protected FragmentMainComponent getFragmentComponent() {
        return DaggerFragmentMainComponent.builder()
                .appComponent(myApplication.getAppComponent())
                .fragmentMainModule(getFragmentModule())
                .build();
    }

    protected abstract void initInject();

    protected FragmentMainModule getFragmentModule() {
        return new FragmentMainModule(this);
    }

    /* ---------- 与 Dagger2 相关（End） ---------- */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        mActivity = getActivity();
        // The dialog is only created here, so showWaiteDialog needs onActivityCreated to have run
        // first.
        dialog = PromptManager.createDialog(mActivity);
        dialog.setInAnim(null);//取消动画
        dialog.setOutAnim(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = initView(inflater);
        initInject();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attach comes after initInject has run in onCreateView, so the injected presenter is
        // already in place.
        if (mPresenter != null) mPresenter.attachView(this);
        bind = ButterKnife.bind(this, mRootView);
    }

    /**-------------- 核心 start --------------**/
    /**
     * 以下两个方法皆是懒加载
     * 设置Fragment加载或者不加载，只能在getUserVisibleHint为true的时候才能进行操作
     * Activity中的onCreate方法执行完后才会调用Fragment中的onCreateView方法,如果尝试在
     * Fragment中实现Activity.onCreate方法中的初始化将会出现空指针
     * 所以初始化在setUserVisibleHint函数中进行不会出问题
     *
     * 注意：setUserVisibleHint()在onCreate()之前执行
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            // onInvisible runs on every hide, unlike initLazyData, which runs at most once.
            onInvisible();
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public synchronized void toLogin(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the visible hint once the view is ready, which lets a hint set before
        // onActivityCreated still trigger the first lazy load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null)bind.unbind();
        // Not guarded, so mPresenter must have been injected; the same holds for onStart and
        // onStop.
        mPresenter.detachView();
    }

    protected void lazyLoad() {
        // Example: if the hint arrives as true before onActivityCreated, isPrepared is false and
        // the call returns early. After onResume re-sends true, all three flags pass and
        // initLazyData runs. isFirst turns false only after initLazyData returns, so if it throws,
        // the next visible call tries again.
        if (!isPrepared || !isVisible || !isFirst) return;
        initLazyData();
        isFirst = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }
    /**-------------- 核心 end --------------**/

    @Override
    public void showErrorDialog(String message) {
        // Unlike showWaiteDialog, this tolerates a missing dialog and then does nothing.
        if (dialog != null) dialog.showError(message);
    }

    @Override
    public void showWaiteDialog(String message) {
        dialog.showLoading(message);
    }

    @Override
    public void closeWaiteDialog() {
        if (dialog != null) dialog.dismissImmediately();
    }

    /*********************************
     * 以下三个方法供子类必须初始化
     ********************************/

    /**
     * 在这里实现Fragment数据的缓加载
     */
    protected abstract void initLazyData();
    protected abstract void onInvisible();
    /**
     * 创建View， 通过View找到子控件进行初始化
     */
    protected abstract View initView(LayoutInflater inflater);
}

/*
 * Base screen for activities that follow the presenter–view pattern. onCreate records the screen
 * size, sets the layout from getLayout, binds views and prepares a prompt dialog. It then asks the
 * subclass to inject a presenter of type T and attaches the activity to it as the view before
 * initEventAndData runs. The same dialog backs the waiting and error calls that presenters make
 * through BaseView, and onDestroy reverses the binding and the attachment.
 */
package com.weldetra.www.master.mvp.base;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldetra.www.master.mvp.dagger2.component.ActivityMainComponent;
import com.weldetra.www.master.mvp.dagger2.component.DaggerActivityMainComponent;
import com.weldetra.www.master.mvp.dagger2.module.ActivityMainModule;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.mvp.utils.PromptManager;
import com.weldetra.www.master.myApplication;

import javax.inject.Inject;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 封装了进度对话框、装载布局、实现dagger注入等功能。
 * 与之对应的有BaseFragment。*/
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Set during initInject and left null if the subclass injects nothing, which is why attach and
     * detach are guarded.
     */
    @Inject
    public T mPresenter;
    private Unbinder mUnBinder;
    /**
     * Screen width and height in pixels from the default display, read once in onCreate.
     */
    protected int W;
    protected int H;
    private PromptDialog dialog;

    /**
     * Order matters: the window feature must be requested and the density adapted before
     * setContentView, so the layout is inflated at the adapted density; ButterKnife can
     * bind only once the layout is set, and the presenter is injected and attached before
     * initEventAndData so subclasses can use it there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        Density.setDefault(this);
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        // The dialog exists only from this point on, so showWaiteDialog and showErrorDialog must
        // not be called before onCreate reaches here.
        dialog = PromptManager.createDialog(this);
        dialog.setInAnim(null);
        dialog.setOutAnim(null);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initPhotoError();
        }
    }

    public abstract void initEventAndData();
    public abstract void initInject();
    public abstract int getLayout();
    /**
     * 兼容7.0，调用相机报错
     */
    public void initPhotoError() {
        // Replaces the process VM policy with one built from a fresh builder; any exception is
        // swallowed so onCreate carries on.
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new component on every call, joining the app-wide component with a module bound to
     * this activity.
     */
    protected ActivityMainComponent getActivityComponent() {
        return DaggerActivityMainComponent.builder()
                .appComponent(myApplication.getAppComponent())
                .activityMainModule(getActivityModule())
                .build();
    }

    protected ActivityMainModule getActivityModule() {
        return new ActivityMainModule(this);
    }

    @Override
    public void showWaiteDialog(String message) {
        dialog.showLoading(message);
    }

    @Override
    public void closeWaiteDialog() {
        if (dialog != null) dialog.dismissImmediately();
    }

    @Override
    public void showErrorDialog(String message) {
        dialog.showError(message);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) mUnBinder.unbind();
        if (mPresenter != null) mPresenter.detachView();
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void toLogin(){

    }

    @Override
    public void onBackPressed() {
        // Back navigation goes ahead only when the dialog's onBackPressed returns true; otherwise
        // the press stops here.
        if (dialog.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

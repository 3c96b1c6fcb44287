/*
 * Application-wide Dagger root built from AppModule. Its @Singleton bindings live as long as the
 * component, and it exposes only the qualified application object to dependent components.
 */
package com.weldetra.www.master.mvp.dagger2.component;

import com.weldetra.www.master.mvp.dagger2.ContextLife;
import com.weldetra.www.master.mvp.dagger2.module.AppModule;
import com.weldetra.www.master.myApplication;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {
    //提供全局上下文的接口
    @ContextLife("Application")
    myApplication getContext();

}

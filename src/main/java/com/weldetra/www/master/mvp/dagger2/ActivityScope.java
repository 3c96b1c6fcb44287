package com.weldetra.www.master.mvp.dagger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * activity的生命周期
 * <p>
 * 标记注解@ActivityScope的作用域仅仅是为某一个activity提供服务；
 * 为application的整个生命周期提供对象，则使用@Singleton
 */

@Scope
@Retention(RetentionPolicy.RUNTIME)

public @interface ActivityScope {
}

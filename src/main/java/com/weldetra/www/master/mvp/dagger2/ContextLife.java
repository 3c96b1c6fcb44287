/*
 * Qualifier keyed by a string value. Dagger compares qualifier values, so a bare @ContextLife and
 * @ContextLife("Application") select the same binding.
 */
package com.weldetra.www.master.mvp.dagger2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * @Qualifier与@Scope类似，都是通过给类加标记，达到对类诠释的目的。
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}

/*
 * Marks a field with a single id; RUNTIME retention lets reflection read it at run time.
 */
package com.weldetra.www.master.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解View 我们写一个常量给它, 它就可以帮我们找到这个View
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();

}

/*
 * Marks a method with an array of ids; RUNTIME retention keeps the ids readable through
 * reflection.
 */
package com.weldetra.www.master.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解事件,让注解注解我们写的方法, 我们只传入参数, 就可以进行方法的调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)//什么时候在什么位置
public @interface OnClick {
	int[] value();
}

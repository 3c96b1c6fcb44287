/*
 * Lets items of several kinds report an integer type code.
 */
package com.weldetra.www.master.mvp.minterface;

/**
 * 多个item的类型实现这个接口
 */
public interface MultiItemEntity {
    int getItemType();
}

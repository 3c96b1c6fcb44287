package com.weldetra.www.master.mvp.bean;

/**
 * A hardware type offered by hard/queryTypeHardware; its fields are added with the screen that reads them.
 */
public class YingJianAddActivityBean {
}

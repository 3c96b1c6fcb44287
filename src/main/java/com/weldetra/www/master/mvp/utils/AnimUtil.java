package com.weldetra.www.master.mvp.utils;

/**
 * Holder type of a list screen's animation helper field.
 */
public class AnimUtil {
}

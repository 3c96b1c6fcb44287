/*
 * Declares getapk as native code from the Patcher library, loaded at class initialization.
 */
package com.weldetra.www.master.util;

public class upload_util {

    public static native void getapk(String oldapkPath, String newapkPath, String patchPath);

    static {
        System.loadLibrary("Patcher");
    }

}

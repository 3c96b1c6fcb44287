/*
 * Loads the native library Patcher on class load; getapk runs natively.
 */
package com.weldetra.www.master.util;

public class Patcher {
	static {
		System.loadLibrary("Patcher");
	}

	public static native void getapk(String opath, String npath,
			String outfilepath);
}

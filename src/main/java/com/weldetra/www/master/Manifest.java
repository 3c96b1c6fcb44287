package com.weldetra.www.master;

/**
 * Same simple name as android.Manifest, so code in this package must fully qualify the platform
 * class.
 */
public final  class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.weldetra.www.master"+ ".permission.JPUSH_MESSAGE";


    }
}

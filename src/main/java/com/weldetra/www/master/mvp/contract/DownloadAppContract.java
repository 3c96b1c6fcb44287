/*
 * Declares an empty public class with no fields, methods or nested types.
 */
package com.weldetra.www.master.mvp.contract;

public class DownloadAppContract {

}

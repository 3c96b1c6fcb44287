/*
 * Declares one callback taking a total length, a current amount, a step label and a flag.
 */
package com.weldetra.www.master.mvp.presenter.net.upload;

/************************************************
 * <p>
 * 通过 Progress 控制上传进度;
 *************************************************/
public interface ReqProgressCallBack {

    void onProgress(double maxLength, double current, String stepTxt, boolean isSubMuit);
}

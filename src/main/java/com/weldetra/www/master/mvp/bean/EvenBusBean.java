/*
 * Mutable pair of a boolean flag and a float alpha, both required by the only constructor and
 * changeable afterwards through setters.
 */
package com.weldetra.www.master.mvp.bean;

public class EvenBusBean {
    private boolean uploadqd;
    private float alpha;

    public EvenBusBean(boolean uploadqd, float alpha) {
        this.uploadqd = uploadqd;
        this.alpha = alpha;
    }

    public boolean isUploadqd() {
        return uploadqd;
    }

    public void setUploadqd(boolean uploadqd) {
        this.uploadqd = uploadqd;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}

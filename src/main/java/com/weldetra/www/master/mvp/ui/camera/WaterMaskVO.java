package com.weldetra.www.master.mvp.ui.camera;

import java.io.Serializable;

/**
 * One watermark line printed on a photo: a small icon (drawable id) and its text.
 */
public class WaterMaskVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int drawable;
    private final String text;

    public WaterMaskVO(int drawable, String text) {
        this.drawable = drawable;
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }
}

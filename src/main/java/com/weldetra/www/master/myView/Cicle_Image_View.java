package com.weldetra.www.master.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it. It also carries a small int array
 * tag (setDat/getDat) that row adapters use to stamp the position an image was loaded for.
 */
public class Cicle_Image_View extends ImageView {

    private int[] dat = new int[]{-1};
    private final Path path = new Path();

    public Cicle_Image_View(Context context) {
        super(context);
    }

    public Cicle_Image_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int[] getDat() {
        return dat;
    }

    public void setDat(int[] dat) {
        this.dat = dat;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

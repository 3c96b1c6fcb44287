package com.weldetra.www.master.mvp.ui.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z and # index bar. The letter under the finger is drawn in a bubble to its left and
 * reported to the OnSelectIndexItemListener each time it changes.
 */
public class WaveSideBarView extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnSelectIndexItemListener listener;
    private int choose = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(Color.parseColor("#3a8eff"));
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        float x = getWidth() - barWidth / 2;
        float shift = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            textPaint.setColor(i == choose ? Color.parseColor("#3a8eff") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, cell * i + cell / 2 + shift, textPaint);
        }
        if (choose >= 0 && getWidth() > barWidth * 3) {
            float cy = cell * choose + cell / 2, r = barWidth;
            canvas.drawCircle(getWidth() - barWidth * 2.5f, cy, r, bubblePaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(LETTERS[choose], getWidth() - barWidth * 2.5f, cy + shift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - barWidth) return false;
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) listener.onSelectIndexItem(LETTERS[index]);
        }
        invalidate();
        return true;
    }
}

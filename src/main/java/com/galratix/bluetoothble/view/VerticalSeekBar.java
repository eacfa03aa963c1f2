/*
 * SeekBar shown and operated vertically. Measurement swaps the width and height specs, drawing
 * rotates the canvas, and touches map the Y position to progress with the top as max. Every
 * setProgress reports to a ProgressCallback with an integer tag and a flag for whether a touch is
 * under way. Lifting the finger also commits the final value.
 */
package com.galratix.bluetoothble.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 自定义seekbar控件，处理监听
 */
@SuppressLint("AppCompatCustomView")
public class VerticalSeekBar extends SeekBar {
    public interface ProgressCallback {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromTouch, int tag);
        void onProgressCommitted(int progress, int tag);
    }

    private ProgressCallback listener;
    private int tag;
    private boolean tracking;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTaggedListener(ProgressCallback listener, int tag) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting by the height makes the horizontal bar run bottom
        // to top within the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures as if the bar were horizontal; its result is then swapped back to
        // fit the vertical view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The swapped size is passed on to match the rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // tracking is updated only after setProgress. A DOWN therefore reports the
                // previous value (false after an UP), while MOVE and the final UP report true.
                boolean up = event.getAction() == MotionEvent.ACTION_UP;
                // Inverts Y so the top means max: with max 100, height 400 and y 100, progress is
                // 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                if (up) {
                    tracking = false;
                    if (listener != null) {
                        listener.onProgressCommitted(getProgress(), tag);
                    }
                } else {
                    tracking = true;
                }
                // Re-runs the size handling with the current dimensions so drawn positions follow
                // the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * This overloads SeekBar's method, since it takes a ProgressCallback, and it resets the tag to
     * 0.
     */
    public void setOnSeekBarChangeListener(ProgressCallback listener) {
        tag = 0;
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Same size refresh as after a touch, so progress set from code is also redrawn in place.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), tracking, tag);
        }
    }
}

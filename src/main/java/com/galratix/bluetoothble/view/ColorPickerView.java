/*
 * Color wheel view: a sweep gradient sets hue by angle, and a white radial overlay lowers
 * saturation toward the center. A touch becomes a hue and saturation, moves the marker there, and
 * reports the full-value color's channels. setMinCircleColorToPosition places the marker from a
 * color without notifying the listener.
 */
package com.galratix.bluetoothble.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色环取色控件：角度为色相，离圆心的距离为饱和度，小圆标出所选颜色
 */
public class ColorPickerView extends View {
    /**
     * 颜色变化回调，参数顺序：红、蓝、绿、亮度
     */
    public interface ColorChangedListener {
        void onColorChanged(int red, int blue, int green, int brightness);
    }

    /**
     * Seven stops run from red back to red, so the sweep closes without a seam at 0 degrees.
     */
    private static final int[] HUES = new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff,
            0xff0000ff, 0xffff00ff, 0xffff0000};

    private ColorChangedListener colorChangedListener;
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint minCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;
    /**
     * 小圆位置（色相角度、饱和度 0..1）
     */
    private float hue = 0f, saturation = 1f;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minCirclePaint.setStyle(Paint.Style.STROKE);
        minCirclePaint.setStrokeWidth(4);
        minCirclePaint.setColor(Color.WHITE);
    }

    public void setColorChangedListener(ColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    /**
     * 把小圆移到该颜色在色环上的位置
     */
    public void setMinCircleColorToPosition(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        // Value is dropped because the wheel shows only full-value colors, so a dark color maps to
        // the same spot as its bright version.
        saturation = hsv[1];
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f - 8;
        wheelPaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
        // RadialGradient rejects a non-positive radius, which happens when the smaller side is
        // 16px or less.
        if (radius > 0) {
            whitePaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        canvas.drawCircle(centerX, centerY, radius, whitePaint);
        double angle = Math.toRadians(hue);
        // With radius 100, hue 90 and saturation 0.5, the marker sits 50px below the center, since
        // screen y grows downward.
        canvas.drawCircle(centerX + (float) (Math.cos(angle) * saturation * radius),
                centerY + (float) (Math.sin(angle) * saturation * radius), 12, minCirclePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (radius <= 0) {
            return false;
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        // atan2 gives -180..180 degrees. Adding 360 and taking the remainder maps that to 0..360,
        // so a touch straight above the center gives 270.
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Touches outside the wheel clamp to saturation 1.
        saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        invalidate();
        int color = Color.HSVToColor(new float[]{hue, saturation, 1f});
        if (colorChangedListener != null) {
            int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
            // Brightness is the largest channel, which is always 255 here because value is fixed
            // at 1.
            colorChangedListener.onColorChanged(red, blue, green, Math.max(red, Math.max(green, blue)));
        }
        return true;
    }
}

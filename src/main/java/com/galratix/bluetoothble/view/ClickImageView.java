package com.galratix.bluetoothble.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 带按下缩放动画的图片按钮
 */
@SuppressLint("AppCompatCustomView")
public class ClickImageView extends ImageView {
    /**
     * 点击回调（callOnClick 也会走到这里）
     */
    public interface ClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }

    /**
     * A press shrinks the image to 90% in 100 ms, and release grows it back to full size in 100
     * ms.
     */
    AnimatorSet forwardAnimator;
    AnimatorSet backwardAnimator;

    public ClickImageView(Context context) {
        this(context, null);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        forwardAnimator = new AnimatorSet();
        forwardAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f));
        forwardAnimator.setDuration(100);
        backwardAnimator = new AnimatorSet();
        backwardAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f));
        backwardAnimator.setDuration(100);
    }

    /**
     * This only narrows the listener type; clicks still run through the normal View click path.
     */
    public void setClickListener(ClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The animations are posted, not run inline. Each one ends the opposite animator
                // first, so a quick tap never leaves both running.
                post(new ImagePressDown(this));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                post(new ImagePressUp(this));
                break;
        }
        // The event always reaches ImageView, so click handling and the return value do not depend
        // on the animation.
        return super.onTouchEvent(event);
    }
}

/*
 * ViewPager whose swipe paging can be turned off with setNoscroll(true). While locked it neither
 * intercepts nor handles touches, so they stay with its children or go back to the parent. Page
 * changes through either setCurrentItem always jump without animation, whatever smoothScroll is
 * passed.
 */
package com.galratix.bluetoothble.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager控件，可禁止滑动
 */

public class ViewPagerNoScoroll extends ViewPager {

    private boolean scrollLocked = false;

    public ViewPagerNoScoroll(Context context) {
        super(context);
    }

    public ViewPagerNoScoroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while locked leaves touches to the child views instead of starting a
        // page drag.
        return (scrollLocked) ? false : super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked means the touch is not consumed and passes back up the view
        // hierarchy.
        return (scrollLocked) ? false : super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form is overridden too, so every page change is instant.
        super.setCurrentItem(item, false);

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and always treated as false.
        super.setCurrentItem(item, false);
    }

    public void setNoscroll(boolean locked) {
        scrollLocked = locked;
    }
}

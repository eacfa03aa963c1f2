package com.galratix.bluetoothble.base;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarHelper {

    // 状态栏高度（像素）
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such resource, and the height is then 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

/*
 * A plain ListView that only passes its two constructors through, the second being the one layout
 * inflation calls; it adds no behaviour.
 */
package com.galratix.bluetoothble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 播放列表（布局里保留，列表内容由 RecyclerView 显示）
 */
public class PullSeparateListView extends ListView {

    public PullSeparateListView(Context context) {
        super(context);
    }

    public PullSeparateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Standard list divider for the given orientation, drawn with a chosen drawable resource instead
 * of the theme's default divider.
 */
package app.ble.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线：DividerItemDecoration 换上指定的分割线图片
 */
public class ListDividerDecoration extends DividerItemDecoration {

	public ListDividerDecoration(Context context, int orientation, int drawableId) {
		super(context, orientation);
		setDrawable(ContextCompat.getDrawable(context, drawableId));
	}
}

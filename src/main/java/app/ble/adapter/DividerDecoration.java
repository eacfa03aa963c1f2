/*
 * Grid divider decoration: it reserves a strip as thick as the divider on the right and bottom of
 * every item, then paints the divider into those strips beneath the items.
 */
package app.ble.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子的右边和下边各画一条
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	private int      size;

	public DividerDecoration(Context context, int drawableId) {
		divider = ContextCompat.getDrawable(context, drawableId);
		// Thickness is the larger intrinsic dimension, with a floor of 1. A drawable with no
		// intrinsic size reports -1 and so still gets a 1px strip.
		size = Math.max(1, Math.max(divider.getIntrinsicWidth(), divider.getIntrinsicHeight()));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, size, size);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The right strip extends past the child's bottom by size, so it also fills the corner
			// square where the right and bottom strips meet.
			divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size);
			divider.draw(c);
			divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
			divider.draw(c);
		}
	}
}

/*
 * Vertical letter index. The view height is split evenly among the 27 labels, and drawing
 * highlights the touched one. Touches report each newly entered label to the listener and show it
 * in an optional popup text view until the finger lifts or the gesture is cancelled.
 */
package com.galratix.bluetoothble.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条 A-Z,#
 */
public class SideBar extends View {
	public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private OnLetterChangedListener listener;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView textDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: on a 540px bar each cell is 20px, text is 14px, and each baseline sits
		// at its cell's bottom edge.
		int singleHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.WHITE : Color.GRAY);
			float x = getWidth() / 2f - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Maps touch y to a cell. On a 540px bar, y 250 gives 250/540*27 = 12.5, truncated to 12,
		// which is "M". Touches above or below the bar give out-of-range indexes that are skipped.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.length) {
			if (listener != null) {
				listener.onLetterChanged(letters[c]);
			}
			if (textDialog != null) {
				textDialog.setText(letters[c]);
				textDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		invalidate();
		// Consumes every event so the bar receives the whole gesture.
		return true;
	}
}

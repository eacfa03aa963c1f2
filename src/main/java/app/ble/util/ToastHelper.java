package app.ble.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息：同一时间只显示一条
 */
public class ToastHelper {
	private Context context;
	private Toast   toast;

	public ToastHelper(Context context) {
		this.context = context;
	}

	public void show(int resId, int duration, int gravity) {
		show(context.getString(resId), duration, gravity);
	}

	public void show(int resId, int duration) {
		show(context.getString(resId), duration, Gravity.NO_GRAVITY);
	}

	public void show(String text, int duration, int gravity) {
		// Cancel the toast still showing so that only the newest one is visible.
		if (toast != null)
			toast.cancel();
		// The duration is in milliseconds and only picks a length. For example, 1000 gives
		// LENGTH_SHORT and 2000 gives LENGTH_LONG.
		toast = Toast.makeText(context, text, duration > 1500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		// NO_GRAVITY leaves the platform's default position.
		if (gravity != Gravity.NO_GRAVITY)
			toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}

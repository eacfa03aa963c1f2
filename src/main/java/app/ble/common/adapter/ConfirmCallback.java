/*
 * Callback pair for a confirmation dialog: one method for agreeing, one for cancelling.
 */
package app.ble.common.adapter;

/**
 * 确认对话框的回调：同意 / 取消
 */
public interface ConfirmCallback {
	void onAgree();

	void cancel();
}

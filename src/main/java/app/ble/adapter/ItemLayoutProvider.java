/*
 * Maps a row's position and data to a view type, and each view type to a layout resource.
 */
package app.ble.adapter;

/**
 * 多类型列表：按位置给出类型，按类型给出行布局
 */
public interface ItemLayoutProvider {
	int getItemLayoutId(int viewType);

	int getItemType(int position, Object data);
}

/*
 * Single-layout RecyclerView adapter. Every row inflates the same layout through CommonViewHolder,
 * and binding is handed to the subclass's convert with the row's item and position.
 */
package app.ble.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：一行一个布局，子类只负责绑定数据
 */
public abstract class RecyclerAdapterBase<T> extends RecyclerView.Adapter<CommonViewHolder> {
	protected Context context;
	private   int     layoutId;
	protected List<T> data;

	public RecyclerAdapterBase(Context context, int layoutId, List<T> data) {
		this.context = context;
		this.layoutId = layoutId;
		this.data = data;
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CommonViewHolder.create(context, parent, layoutId);
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		convert(holder, data.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so nothing is bound. The list is the caller's own instance,
		// so changes to it show after a notify call.
		return data == null ? 0 : data.size();
	}

	public abstract void convert(CommonViewHolder holder, T item, int position);
}

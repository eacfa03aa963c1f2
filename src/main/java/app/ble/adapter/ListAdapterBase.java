/*
 * Multi-layout variant of the base adapter. The provider picks a view type from each row's data,
 * and onCreateViewHolder inflates the provider's layout for that type.
 */
package app.ble.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局列表适配器：布局由 ItemLayoutProvider 决定，子类只负责绑定数据
 */
public abstract class ListAdapterBase<T> extends RecyclerAdapterBase<T> {
	private ItemLayoutProvider layoutProvider;

	public ListAdapterBase(Context context, List<T> data, ItemLayoutProvider layoutProvider) {
		// Layout id 0 is passed because the base class's single-layout path is replaced by the
		// override below.
		super(context, 0, data);
		this.layoutProvider = layoutProvider;
	}

	@Override
	public int getItemViewType(int position) {
		return layoutProvider.getItemType(position, data.get(position));
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CommonViewHolder.create(context, parent, layoutProvider.getItemLayoutId(viewType));
	}
}

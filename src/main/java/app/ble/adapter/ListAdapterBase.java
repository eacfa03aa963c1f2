package app.ble.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局列表适配器：布局由 ItemLayoutProvider 决定，子类只负责绑定数据
 */
public abstract class ListAdapterBase<T> extends RecyclerView.Adapter<CommonViewHolder> {
	protected Context            context;
	protected List<T>            data;
	private   ItemLayoutProvider layoutProvider;

	public ListAdapterBase(Context context, List<T> data, ItemLayoutProvider layoutProvider) {
		this.context = context;
		this.data = data;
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

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		convert(holder, data.get(position), position);
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	public abstract void convert(CommonViewHolder holder, T item, int position);
}

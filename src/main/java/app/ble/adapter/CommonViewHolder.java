/*
 * Wraps one inflated RecyclerView row so callers can bind it by view ID through chained setters,
 * each of which returns the holder. Every setter goes through findView, which searches the view
 * tree for a child once and then caches it in a SparseArray keyed by ID, so binding a recycled row
 * again skips the search.
 */
package app.ble.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
	private                      Context            context;
	private                      View               itemView;
	/**
	 * Filled lazily by findView and never cleared, so it stays valid only while the children of
	 * itemView are not replaced.
	 */
	private SparseArray<View> views;

	public CommonViewHolder(Context context, View itemView, ViewGroup parent) {
		super(itemView);
		this.context = context;
		this.itemView = itemView;
		this.views = new SparseArray<View>();
	}

	public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
		// Inflates against parent so the row gets the right layout params, but with attachToRoot
		// false, because RecyclerView attaches the row itself.
		final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new CommonViewHolder(context, itemView, parent);
	}

	public CommonViewHolder setClickListener(int viewId, View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}


	public CommonViewHolder setText(int viewId, String value) {
		AppCompatTextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public CommonViewHolder setBackgroundResource(int viewId, int backgroundResId) {
		ImageView view = findView(viewId);
		view.setBackgroundResource(backgroundResId);
		return this;
	}

	public CommonViewHolder setTextLabel(int viewId, String label) {
		TextView textView = findView(viewId);
		textView.setText(label);
		return this;
	}

	/**
	 * The cast is unchecked, so asking for the wrong type throws a ClassCastException at the
	 * caller's assignment. For example, setText needs an AppCompatTextView, while
	 * setBackgroundResource and setVisibility need an ImageView. An ID that is not found is stored
	 * as null, so it is searched for again on the next call.
	 */
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public CommonViewHolder setImageResource(int viewId, int imageResId) {
		ImageView imageView = findView(viewId);
		imageView.setImageResource(imageResId);
		return this;
	}

	public CommonViewHolder setVisibility(int viewId , int visibility) {
		ImageView imageView = findView(viewId);
		imageView.setVisibility(visibility);
		return this;
	}


}

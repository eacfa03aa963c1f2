/*
 * Binds each equalizer entry, a map holding "text", "img" and "imgPress", to a list row, and gives
 * each row a click listener built from the adapter, the row position and that map.
 */
package com.galratix.bluetoothble.activity;

import android.content.Context;

import com.galratix.bluetoothble.R;

import app.ble.adapter.CommonViewHolder;
import app.ble.adapter.ItemLayoutProvider;
import app.ble.adapter.ListAdapterBase;

import java.util.List;
import java.util.Map;

class EqAdapter extends ListAdapterBase {
	final EqActivity activity;

	EqAdapter(EqActivity activity, Context context, List data, ItemLayoutProvider layoutProvider) {
		super(context,  data,  layoutProvider );
		this.activity = activity;
	}

	@Override
	public void convert(CommonViewHolder holder , Object item, int position) {
		Map mg = (Map)item;
		holder.setTextLabel(R.id.eq_item_tv, (String) mg.get("text") );
		// The pressed image appears only on the row whose position equals the activity's
		// selectedMode, so rows must be redrawn after selectedMode changes for the highlight to
		// move.
		holder.setImageResource(R.id.eq_item_iv,activity.selectedMode != position?(Integer) mg.get("img"):(Integer) mg.get("imgPress"));
		holder.setClickListener( R.id.melody_item_layout, new EqItemClickListener(this, position, mg) );
	}
}

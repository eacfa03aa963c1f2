/*
 * Gives every row the single eq_item layout, whatever its position, data or view type.
 */
package com.galratix.bluetoothble.activity;

import app.ble.adapter.ItemLayoutProvider;

import com.galratix.bluetoothble.R;

/**
 * Supplies layout resources for equalizer list rows.
 */
class EqItemProvider implements ItemLayoutProvider {
  EqItemProvider(EqActivity activity) {
    this.activity = activity;
  }

  final EqActivity activity;

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.eq_item;
  }

  @Override
  public int getItemType(int position, Object data) {
    // Every row reports type 0, so only one row layout is ever requested.
    return 0;
  }
}

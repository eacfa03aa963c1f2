/*
 * Binds each scene map to a grid item. The icon background is the drawable id stored under "on" if
 * the position equals SceneFragment.selectedScene, otherwise the one under "off". The label comes
 * from "text", and each bind attaches a new SceneClickListener that carries the item's position.
 */
package com.galratix.bluetoothble.activity;

import android.content.Context;

import com.galratix.bluetoothble.R;

import app.ble.adapter.CommonViewHolder;
import app.ble.adapter.RecyclerAdapterBase;

import java.util.List;
import java.util.Map;

class SceneAdapter extends RecyclerAdapterBase<Map<String, Object>> {
    final SceneFragment owner;

    SceneAdapter(SceneFragment sceneFragment, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        owner = sceneFragment;
    }

    @Override
    public void convert(CommonViewHolder holder, Map<String, Object> item, int position) {
        // the selected scene shows its "on" icon, all others the "off" icon
        holder.setBackgroundResource(R.id.scene_icon, ((Integer) item.get(owner.selectedScene == position ?  "on" : "off")).intValue());
        holder.setTextLabel(R.id.scene_icon_text, (String) item.get("text"));
        holder.setClickListener(R.id.scene_icon, new SceneClickListener(this, position));
    }
}

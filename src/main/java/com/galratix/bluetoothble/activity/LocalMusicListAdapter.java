/*
 * Binds local MediaItem rows for LocalMusicList, giving each row a click listener tied to its
 * position.
 */
package com.galratix.bluetoothble.activity;

import android.content.Context;
import android.view.View;

import com.galratix.bluetoothble.R;

import app.ble.adapter.CommonViewHolder;
import app.ble.adapter.RecyclerAdapterBase;
import app.media.MediaItem;

import java.util.List;

class LocalMusicListAdapter extends RecyclerAdapterBase {

	final LocalMusicList owner;

	LocalMusicListAdapter(LocalMusicList list, Context context, int resId,
			List<?> data) {
		super(context, resId, data);
		owner = list;
	}

	/**
	 * Each data element must be a MediaItem or the cast throws. The source image is set but left
	 * invisible, and a new listener is built on every bind so it carries the current position.
	 */
	@Override
	public void convert(CommonViewHolder holder, Object data, int position) {
		MediaItem item = (MediaItem) data;
		holder.setTextLabel(R.id.tv_songName, item.getTitle());
		holder.setTextLabel(R.id.tv_singerName, item.getArtist());
		holder.setImageResource(R.id.music_source_img, R.drawable.local_music_source);
		holder.setVisibility(R.id.music_source_img, View.INVISIBLE);
		holder.setClickListener(R.id.music_item_ly, new LocalMusicClickListener(
				this, position));
	}
}

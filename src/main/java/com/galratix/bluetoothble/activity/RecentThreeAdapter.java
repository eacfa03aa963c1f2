/*
 * Binds each MediaItem in the recent list to a row showing its title and artist, and gives each
 * row a MusicItemClickListener holding that row's position, which the listener uses as the play
 * index.
 */
package com.galratix.bluetoothble.activity;

import android.content.Context;

import com.galratix.bluetoothble.R;

import app.ble.adapter.CommonViewHolder;
import app.ble.adapter.RecyclerAdapterBase;
import app.media.MediaItem;

import java.util.List;

class RecentThreeAdapter extends RecyclerAdapterBase
{
    final MusicEntryFragment fragment;

    RecentThreeAdapter(MusicEntryFragment fragment, Context context, int layoutId, List data)
    {
        super(context, layoutId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position)
    {
        MediaItem mediaItem = (MediaItem) item;
        holder.setTextLabel(R.id.tv_songName, mediaItem.getTitle());
        holder.setTextLabel(R.id.tv_singerName, mediaItem.getArtist());
        // A non-null path selects the local-source icon, and a null path selects the online-source
        // icon.
        holder.setImageResource(R.id.music_source_img, mediaItem.getPath() != null ? R.drawable.local_music_source : R.drawable.online_music_source);
        holder.setClickListener(R.id.music_item_ly, new MusicItemClickListener(this, position));
    }
}

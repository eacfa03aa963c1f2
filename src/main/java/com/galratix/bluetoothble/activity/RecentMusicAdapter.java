package com.galratix.bluetoothble.activity;

import android.content.Context;

import com.galratix.bluetoothble.R;

import app.ble.adapter.CommonViewHolder;
import app.ble.adapter.RecyclerAdapterBase;
import app.media.MediaItem;

import java.util.List;

/**
 * Rows of the recent list: title, artist and a source icon. An item with a path gets the local
 * icon, one without gets the online icon.
 */
class RecentMusicAdapter extends RecyclerAdapterBase<MediaItem>
{
    final RecentMusicList owner;

    RecentMusicAdapter(RecentMusicList owner, Context context, int layoutId, List<MediaItem> data)
    {
        super(context, layoutId, data);
        this.owner = owner;
    }

    @Override
    public void convert(CommonViewHolder holder, MediaItem item, int position)
    {
        holder.setTextLabel(R.id.tv_songName, item.getTitle());
        holder.setTextLabel(R.id.tv_singerName, item.getArtist());
        holder.setImageResource(R.id.music_source_img, item.getPath() != null ? R.drawable.local_music_source : R.drawable.online_music_source);
        // Each bind creates a listener holding this row's position, so a recycled row clicks with
        // its new position.
        holder.setClickListener(R.id.music_item_ly, new RecentMusicClickListener(this, position));
    }
}

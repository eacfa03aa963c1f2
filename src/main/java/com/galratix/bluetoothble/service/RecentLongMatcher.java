/*
 * Matches like PlayListMatcher: each emitted item is compared with song by equals, and a match
 * sets found[0], which stays true for later non-matching items.
 */
package com.galratix.bluetoothble.service;

import app.media.MediaItem;

class RecentLongMatcher implements  io.reactivex.functions.Consumer<MediaItem>{
	final MusicPlayService service;
	final MediaItem song;
	final boolean[] found;
	RecentLongMatcher(MusicPlayService service, MediaItem song, boolean[] found)
	{
		this.service = service;
		this.song = song;
		this.found = found;
	}
	@Override
	public void accept(MediaItem songUi) {
		if (song.equals(songUi))
		{
			found[0] = true;
		}
	}	
}

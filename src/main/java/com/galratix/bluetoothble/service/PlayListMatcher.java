/*
 * RxJava consumer that sets found[0] to true when an emitted item equals the target song; the
 * one-element array carries the result back to the caller.
 */
package com.galratix.bluetoothble.service;

import app.media.MediaItem;

class PlayListMatcher implements  io.reactivex.functions.Consumer<MediaItem>{
	final MusicPlayService service;
	final MediaItem song;
	final boolean[] found;
	PlayListMatcher(MusicPlayService service, MediaItem song, boolean[] found)
	{
		this.service = service;
		this.song = song;
		this.found = found;
	}
	@Override
	public void accept(MediaItem item) {
		if (song.equals(item))
		{
			found[0] = true;
		}	
	}
}

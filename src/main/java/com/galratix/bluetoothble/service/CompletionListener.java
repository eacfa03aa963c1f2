/*
 * When playback finishes, advances to the next track only if the service marked the player
 * prepared, then clears that flag so repeated completion callbacks cannot skip twice.
 */
package com.galratix.bluetoothble.service;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener{
	final MusicPlayService playService;
	
	CompletionListener(MusicPlayService mpService)
	{
		playService = mpService;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (playService.prepared)
		{
			playService.playNext(false);
			playService.prepared = false;
		}
	}
	
}

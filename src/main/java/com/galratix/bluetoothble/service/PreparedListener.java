/*
 * Starts the service's player once asynchronous preparation is done, marks it prepared and
 * broadcasts READY_MUSIC_PLAY.
 */
package com.galratix.bluetoothble.service;

import android.content.Intent;
import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener{
	final MusicPlayService playService;
	
	PreparedListener(MusicPlayService mpService){
		playService = mpService;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Uses the service's player field, which is the player play() registered this listener on.
		playService.mediaPlayer.start();
		playService.prepared = true;
		
		playService.sendBroadcast(new Intent("READY_MUSIC_PLAY"));
	}
	
}

/*
 * Pauses music during phone calls and resumes it when the line goes idle, using pausedByCall to
 * remember whether playback should come back.
 */
package com.galratix.bluetoothble.service;

import android.app.Service;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener{
	final MusicPlayService playService;
	
	PhoneCallListener(MusicPlayService service)
	{
		super();
		playService = service;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch(state){
		case TelephonyManager.CALL_STATE_RINGING:
			AudioManager audioManager = (AudioManager)playService.getSystemService(Service.AUDIO_SERVICE);
			// With the ringer silent, an incoming call leaves playback running.
			if (audioManager.getStreamVolume(AudioManager.STREAM_RING) <= 0) //铃声静音时，不做处理
			{
				return;
			}
			// The flag stays true once set, so ringing followed by off-hook keeps it true even
			// though the player is already paused by then.
			playService.pausedByCall = (playService.mediaPlayer.isPlaying() || playService.pausedByCall) ? true : false;
			playService.mediaPlayer.pause();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			playService.pausedByCall = (playService.mediaPlayer.isPlaying() || playService.pausedByCall) ? true : false;
			playService.mediaPlayer.pause();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (playService.pausedByCall)
			{
				playService.togglePlayPause();
				playService.pausedByCall = false;
			}
			break;
		}
	}
	
}

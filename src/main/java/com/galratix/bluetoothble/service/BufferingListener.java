/*
 * On every buffering update, schedules a 50-second RxJava timer whose tick runs StopPlaybackAction
 * with the percentage reported at scheduling time.
 */
package com.galratix.bluetoothble.service;

import android.media.MediaPlayer;

import java.util.concurrent.TimeUnit;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener{

	final MusicPlayService service;
	BufferingListener(MusicPlayService service)
	{
		this.service = service;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		/**
		 * 50秒后若缓冲进度为0则停止播放
		 */
		io.reactivex.Observable.timer(50L, TimeUnit.SECONDS)
				.subscribe(new StopPlaybackAction(BufferingListener.this, percent));
	}
}

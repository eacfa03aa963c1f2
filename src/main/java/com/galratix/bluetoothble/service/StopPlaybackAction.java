/*
 * A consumer that ignores its Long value. If the buffering percent it was built with is 0, it
 * stops and resets the service's player and posts a false play state, so play() must set a new
 * data source before anything plays again.
 */
package com.galratix.bluetoothble.service;

import org.greenrobot.eventbus.EventBus;

import app.ble.core.NamedValue;

class StopPlaybackAction implements io.reactivex.functions.Consumer<Long>{
	final BufferingListener listener;
	final int percent;
	StopPlaybackAction(BufferingListener listener, int percent)
	{
		this.listener = listener;
		this.percent = percent;
	}
	@Override
	public void accept(Long result) {
		if (percent == 0)
		{
			listener.service.mediaPlayer.stop();
			listener.service.mediaPlayer.reset();
			EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", false));
		}
	}
}

package com.galratix.bluetoothble.service;

import org.greenrobot.eventbus.EventBus;

import app.ble.core.NamedValue;

class StopPlaybackAction implements io.reactivex.functions.Consumer<Long>{
	final BufferingListener bf;
	final int percent;
	StopPlaybackAction(BufferingListener bf, int percent)
	{
		this.bf = bf;
		this.percent = percent;
	}
	@Override
	public void accept(Long result) {
		if (percent == 0)
		{
			bf.service.mediaPlayer.stop();
			bf.service.mediaPlayer.reset();
			EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", false));
		}
	}
}

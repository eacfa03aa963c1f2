/*
 * Seeks the music service to a dragged seek bar position and sets the activity's playState to 1.
 * Touch start and stop callbacks do nothing.
 */
package com.galratix.bluetoothble.activity;

import android.widget.SeekBar;

import com.galratix.bluetoothble.base.baseAppContent;

/**
 * 控制播放进度 拖动监听器
 */
class NativeMusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final NativeMusicActivity activity;

    NativeMusicSeekBarListener(NativeMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress changes made from code are ignored, so setting the bar
        // programmatically never triggers a seek.
        if (fromUser) {
            baseAppContent.getInstance().deviceManager.getMusicService().seekTo(progress);
            activity.playState = 1;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

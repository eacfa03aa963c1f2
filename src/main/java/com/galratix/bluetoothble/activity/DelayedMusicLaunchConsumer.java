/*
 * Runs when a delayed Rx emission arrives: it redraws the local music list, opens
 * NativeMusicActivity through startActivityFromRight, then clears clickLocked so taps work again.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

import io.reactivex.functions.Consumer;

class DelayedMusicLaunchConsumer implements Consumer<Long> {
    final LocalMusicList list;

    DelayedMusicLaunchConsumer(LocalMusicList list) {
        this.list = list;
    }

    @Override
    public void accept(Long aLong) {
        list.listAdapter.notifyDataSetChanged();
        list.startActivityFromRight(new Intent(list.getContext(), NativeMusicActivity.class));
        list.clickLocked = false;
    }
}

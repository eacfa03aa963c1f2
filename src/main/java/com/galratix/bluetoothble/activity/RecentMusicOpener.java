/*
 * RxJava consumer that runs when a Long is emitted to it. It ignores the value, refreshes the
 * recent-music list, opens the native music screen and clears the list's timer flag.
 */
package com.galratix.bluetoothble.activity;

import android.content.Intent;

class RecentMusicOpener implements io.reactivex.functions.Consumer<Long> {
    final RecentMusicList owner;

    RecentMusicOpener(RecentMusicList recentMusicList) {
        owner = recentMusicList;
    }

    @Override
    public void accept(Long l) {
        owner.adapter.notifyDataSetChanged();
        owner.startActivity(new Intent(owner.getContext(), NativeMusicActivity.class));
        // Clearing the flag after the launch marks the list's timer as no longer running.
        owner.isTimerOn = false;
    }
}

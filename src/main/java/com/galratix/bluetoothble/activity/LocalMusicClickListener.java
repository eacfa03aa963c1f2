/*
 * Plays the local track at one list position when its row is tapped, going through the shared
 * music service. It sets the owner's clickLocked flag, which this class never clears, so later
 * taps are ignored until something else resets it. If another list is active, it loads the pending
 * local items as the playlist, then plays and asks the owner to open after a delay.
 */
package com.galratix.bluetoothble.activity;

import android.view.View;

import com.galratix.bluetoothble.base.baseAppContent;

class LocalMusicClickListener implements View.OnClickListener {
    final int position;
    final LocalMusicListAdapter adapter;

    LocalMusicClickListener(LocalMusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (adapter.owner.clickLocked) {
            return;
        }
        adapter.owner.clickLocked = true;

        int loadedList = baseAppContent.getInstance().deviceManager
                .getMusicService().getLoadedList();
        // List 1 is already loaded: tapping the track at the current index only opens, with no
        // delay and no restart; any other index goes on to play.
        if (loadedList == 1) {
            if (baseAppContent.getInstance().deviceManager
                    .getMusicService().getCurrentIndex() == position) {
                adapter.owner.delayOpen(0);
                return;
            }
        } else if (loadedList == 0) {
            baseAppContent
                    .getInstance().deviceManager.getMusicService()
                    .setPlayList(baseAppContent.getInstance().deviceManager.pendingItems);
            baseAppContent
                    .getInstance().deviceManager.getMusicService().setLoadedList(1);

        } else if (loadedList == 2) {
            baseAppContent
                    .getInstance().deviceManager.getMusicService()
                    .setPlayList(baseAppContent.getInstance().deviceManager.pendingItems);
            baseAppContent
                    .getInstance().deviceManager.getMusicService().setLoadedList(1);
        } else {
            // Any loaded-list value other than 0, 1 or 2 plays nothing.
            return;
        }

        baseAppContent
                .getInstance().deviceManager.getMusicService().play(position);
        adapter.owner.delayOpen(200);
    }
}

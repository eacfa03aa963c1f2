/*
 * Connects the music playback service to the app. On connect it stores the service both in the
 * application object and in deviceManager, then loads any queued items into the player. On
 * disconnect it clears both references.
 */
package com.galratix.bluetoothble.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galratix.bluetoothble.service.MusicPlayService;

class MusicServiceConnection implements ServiceConnection {

    final baseAppContent appContext;

    MusicServiceConnection(baseAppContent appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the binder returned by MusicPlayService.onBind.
        appContext.musicService = ((MusicPlayService.LocalBinder) service).getService();
        baseAppContent.getInstance().deviceManager.setMusicService(appContext.musicService);
        // Items queued in pendingItems before the service was bound become the player's playlist
        // as soon as the service is available.
        baseAppContent.getInstance().deviceManager.getMusicService().replacePlayList(baseAppContent.getInstance().deviceManager.pendingItems);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        appContext.musicService = null;
        baseAppContent.getInstance().deviceManager.setMusicService(null);
    }
}

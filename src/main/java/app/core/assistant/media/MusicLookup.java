/*
 * Returns the first pending media item whose title contains the song and whose artist contains the
 * artist. A null argument matches anything, and no match gives null.
 */
package app.core.assistant.media;

import com.galratix.bluetoothble.base.baseAppContent;

import app.media.MediaItem;

/**
 * 在本地歌曲中查找语音点播的歌曲
 */
public class MusicLookup {

    public static MediaItem find(String song, String artist) {
        for (MediaItem item : baseAppContent.getInstance().deviceManager.pendingItems) {
            if ((song == null || item.getTitle().contains(song))
                    && (artist == null || item.getArtist().contains(artist))) {
                return item;
            }
        }
        return null;
    }
}

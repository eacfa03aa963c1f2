/*
 * Queries the media store for audio flagged as music, in the default sort order. It builds one
 * MediaItem per row with its content Uri, its metadata and a pinyin sort key.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.voice.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本机歌曲
 */
public class SongLoader {

	public static List<MediaItem> loadSongs(Context context) {
		List<MediaItem> songs = new ArrayList<>();
		// The column indexes read below follow this projection order: id, title, artist, data
		// path, album, album id.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID},
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		// A null cursor gives an empty list rather than an exception.
		if (cursor == null) {
			return songs;
		}
		while (cursor.moveToNext()) {
			MediaItem item = new MediaItem();
			item.setUri(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
			item.setTitle(cursor.getString(1));
			item.setArtist(cursor.getString(2));
			item.setPath(cursor.getString(3));
			item.setAlbumName(cursor.getString(4));
			item.setAlbumId(cursor.getLong(5));
			// The sort key is derived from the title after the title is set, so it always matches
			// the stored title.
			item.setSortKey(sortKeyOf(item.getTitle()));
			songs.add(item);
		}
		cursor.close();
		return songs;
	}

	// 标题拼音大写；不是字母开头的归到 "#"
	static String sortKeyOf(String title) {
		// A null title is treated as empty and gives "#". A title like "1999" gives "#1999", so it
		// files under the # index.
		String key = PinyinUtil.getInstance().toPinyin(title == null ? "" : title).toUpperCase();
		if (key.isEmpty() || key.charAt(0) < 'A' || key.charAt(0) > 'Z') {
			return "#" + key;
		}
		return key;
	}
}

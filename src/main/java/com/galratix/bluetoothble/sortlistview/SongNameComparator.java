package com.galratix.bluetoothble.sortlistview;

import app.media.MediaItem;

import java.util.Comparator;

/**
 * 按歌曲名首字母（拼音）排序，"#" 排在最后
 */
public class SongNameComparator implements Comparator<MediaItem> {

	@Override
	public int compare(MediaItem o1, MediaItem o2) {
		// Keys starting with "#" sort after all others. Two "#" keys, or two other keys, compare
		// as plain strings.
		if (o1.getSortKey().startsWith("#") && !o2.getSortKey().startsWith("#")) {
			return 1;
		} else if (!o1.getSortKey().startsWith("#") && o2.getSortKey().startsWith("#")) {
			return -1;
		}
		return o1.getSortKey().compareTo(o2.getSortKey());
	}
}

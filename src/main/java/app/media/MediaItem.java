/*
 * Song bean serialized by fastjson, except for its Uri. Equality and hashing use the file path and
 * fall back to the Uri when the path is null.
 */
package app.media;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一首歌曲（本地歌曲或在线资源）；最近播放以 JSON 保存，同一路径即同一首
 */
public class MediaItem {
	private String title;
	private String artist;
	private String path;
	private String albumName;
	private long   albumId;
	private String coverUrl;
	private String source;
	private String sortKey;
	private Uri    uri;

	/**
	 * The no-arg constructor lets fastjson create instances when reading saved items.
	 */
	public MediaItem() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	// Uri 不存入 JSON：恢复的本地歌曲按路径播放
	@JSONField(serialize = false, deserialize = false)
	public Uri getUri() {
		return uri;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MediaItem)) return false;
		String other = ((MediaItem) o).path;
		// When a path is set, items are equal if their paths match, whatever their uris. Without a
		// path, both items must lack a path and share a non-null equal uri. Two items with neither
		// are unequal unless they are the same object.
		return path == null ? other == null && uri != null && uri.equals(((MediaItem) o).uri) : path.equals(other);
	}

	@Override
	public int hashCode() {
		// Matches equals: the path hash when a path is set, else the uri hash, else 0.
		return path != null ? path.hashCode() : (uri != null ? uri.hashCode() : 0);
	}
}

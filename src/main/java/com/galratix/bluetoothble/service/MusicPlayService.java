/*
 * A bound music player that keeps a play list of MediaItem objects and drives one MediaPlayer
 * through it. play() resets the player, sets the data source and prepares asynchronously;
 * PreparedListener then starts playback, while CompletionListener and BufferingListener receive
 * completion and buffering events. Each track played is pushed into the shared short and long
 * recent lists on the app's deviceManager, and the long list is saved as JSON. Broadcasts for play
 * mode and hardware buttons, phone call state and audio focus loss all feed into the same play,
 * pause and next methods.
 */
package com.galratix.bluetoothble.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galratix.bluetoothble.activity.MainActivity;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.sortlistview.SongNameComparator;

import org.greenrobot.eventbus.EventBus;

import app.ble.core.NamedValue;
import app.media.MediaItem;
import app.media.SongLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MusicPlayService extends Service {
	private final IBinder binder = new LocalBinder();
	private List<MediaItem> songs;
	private List<MediaItem> playList;
	/**
	 * -1 means no track has been chosen yet; play() ignores negative indexes, and the hardware
	 * PLAY button starts at index 0 in that case.
	 */
	private int currentIndex = -1;
	/**
	 * Last known position in milliseconds, returned by getPlayPosition while the player is not
	 * playing; updated on pause and seek.
	 */
	private int savedPosition = 0;
	MediaPlayer mediaPlayer = null;
	private SongNameComparator comparator;
	private ControlReceiver controlReceiver;
	private boolean remoteControl = false;
	/**
	 * Cleared at the start of play() and set by PreparedListener once prepareAsync finishes.
	 */
	boolean prepared = false;
	/**
	 * 1 repeats the current track unless next was pressed, 2 picks a random track, 3 (the default)
	 * advances and wraps; other values leave the index unchanged.
	 */
	private int playMode = 3;
	/**
	 * When 2, a track with a file path is dropped from the lists as soon as play() starts it.
	 */
	private int removeMode = 0;
	private AudioManager audioManager;
	private AudioFocusListener focusListener;
	/**
	 * Set by requestAudioFocus whatever the request returns, and cleared only on permanent focus
	 * loss; play and resume request focus again while it is false.
	 */
	private boolean audioFocusHeld = false;
	private boolean playState;
	// 已载入的列表：0 无，1 本地，2 最近
	private int loadedList = 0;
	private MainActivity activity;

	private PhoneStateListener phoneListener = new PhoneCallListener(MusicPlayService.this);
	boolean pausedByCall = false;

	public class LocalBinder extends Binder {
		public MusicPlayService getService() {
			return MusicPlayService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		controlReceiver = new ControlReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.xiankexun.bluetoothplay.PLAYMUSIC_MODE");
		filter.addAction("com.xiankexun.bluetoothplay.MUSICPHYSICSBTNDOWM");
		filter.addAction("com.xiankexun.bluetoothplay.MUSICPHYSICS_NEXT");
		filter.addAction("com.xiankexun.bluetoothplay.MUSICPHYSICS_PREV");
		// Registered here and unregistered in onDestroy; ControlReceiver handles the four actions.
		registerReceiver(controlReceiver, filter);
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		focusListener = new AudioFocusListener();
		// Focus is requested at creation, before any track plays.
		requestAudioFocus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(controlReceiver);
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		audioManager.abandonAudioFocus(focusListener);
		// Released last; the player cannot be used after this.
		mediaPlayer.release();
	}

	/**
	 * 从本地加载歌曲
	 */
	public void loadSongs(Context context) {
		// playList becomes the very same list object as songs, so the sort below also reorders
		// playList.
		songs = SongLoader.loadSongs(context);
		playList = songs;
		comparator = new SongNameComparator();
		Collections.sort(songs, comparator);

	}

	/**
	 * 设置播放列表
	 */
	public void setPlayList(List<MediaItem> songs) {
		playList = null;
		playList = new ArrayList<MediaItem>();
		// A single chosen song is followed by the long recent list, e.g. songs [A] with sentItems
		// [B, C] gives [A, B, C]; longer lists are copied as given.
		if (songs.size() == 1) {
			for (MediaItem songUi : songs) {
				playList.add(songUi);
			}
			for (MediaItem songUi : baseAppContent.getInstance().deviceManager.sentItems) {
				playList.add(songUi);
			}
		} else {
			for (MediaItem songUi : songs) {
				playList.add(songUi);
			}
		}
	}

	/**
	 * 播放下一曲
	 */
	public void playNext(boolean isClickNext) {
		// playList must already be set by loadSongs, setPlayList or replacePlayList.
		if (playList.isEmpty()) return;
		switch (playMode) {
		// With isClickNext false (a track finished) the index stays put, so the same track
		// repeats; the wrap check still covers an index left past the end.
		case 1:
			if (isClickNext) {
				currentIndex++;
			}
			if (currentIndex >= playList.size()) {
				currentIndex = 0;
			}
			break;
		case 2:
			Random random = new Random();
			int nextIndex;
			// Redraws until the index differs from the current one; with a single track the loop
			// exits at once and replays it.
			do {
				nextIndex = random.nextInt(playList.size());
			} while (nextIndex == currentIndex && playList.size() > 1);
			currentIndex = nextIndex;
			break;
		case 3:
			// Example with 3 tracks: index 2 becomes 3, then wraps to 0.
			currentIndex++;
			if (currentIndex >= playList.size()) {
				currentIndex = 0;
			}
			break;
		default:
			break;
		}
		play(currentIndex);
		// UI listeners are notified after play(), so they see the new currentIndex.
		Intent intent = new Intent("com.xiankexun.bluetoothplay.alubmsongname");
		intent.putExtra("updata", true);
		sendBroadcast(intent);

		EventBus.getDefault().post(new NamedValue("UP_POSITION_MUSIC_LIST"));

	}

	/**
	 * 获取当前播放下标
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 播放前一曲
	 *
	 */
	public void playPrevious() {
		if (playList.isEmpty()) return;
		// Wraps to the last track: from 0, or from -1 when nothing was chosen, the index becomes
		// size - 1.
		currentIndex = currentIndex - 1;
		if (currentIndex < 0) {
			currentIndex = playList.size() - 1;
		}
		play(currentIndex);
		Intent intent = new Intent("com.xiankexun.bluetoothplay.alubmsongname");
		intent.putExtra("updata", true);
		sendBroadcast(intent);
		EventBus.getDefault().post(new NamedValue("UP_POSITION_MUSIC_LIST"));
	}

	/**
	 * 开始播放
	 *
	 * @param currentSong
	 */
	public void play(int currentSong) {
		// currentSong must also be below playList.size().
		if (playList != null && !playList.isEmpty() && currentSong >= 0) {
			try {
				prepared = false;
				// reset() returns the player to idle so setDataSource can be called again on the
				// same instance.
				mediaPlayer.reset();
				// Items with a file path are opened by path; the rest by content Uri through this
				// service's Context.
				if (!(playList.get(currentSong).getPath() == null)) {
					mediaPlayer.setDataSource(playList.get(currentSong).getPath());
				} else {
					mediaPlayer.setDataSource(MusicPlayService.this, playList.get(currentSong).getUri());
				}
				// Playback does not start here; PreparedListener starts it when preparation
				// completes.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnCompletionListener(new CompletionListener(MusicPlayService.this));
				mediaPlayer.setOnPreparedListener(new PreparedListener(MusicPlayService.this));
				mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(MusicPlayService.this));
			} catch (Exception e) {
				// Errors are only printed; the index, focus, recent lists and the play-state event
				// are still updated below.
				e.printStackTrace();
			}
			currentIndex = currentSong;

			if (!audioFocusHeld) {
				requestAudioFocus();
			}

			EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", true));

			/* 记录最近播放 */
			recordRecent(playList.get(currentIndex));

			// 播放当前歌曲 移除播放列表的歌曲
			if (!(playList.get(currentIndex).getPath() == null) && removeMode == 2) {
				// removeSong advances through playNext, which re-enters play().
				removeSong(currentSong);
			}
		}
	}

	/**
	 * 记录最近
	 * 
	 * @param currentItem
	 */
	private void recordRecent(MediaItem currentItem) {
		/***************************** Recent Play List *******************************/
		// 最近播放
		if (baseAppContent.getInstance().deviceManager.queuedItems.size() == 0) {
			baseAppContent.getInstance().deviceManager.queuedItems.add(0, currentItem);
		} else {
			// The one-element array lets RecentShortMatcher report a match back out of the
			// subscriber.
			boolean[] isSame = new boolean[] { false };
			io.reactivex.Observable.fromIterable(baseAppContent.getInstance().deviceManager.queuedItems).subscribe(new RecentShortMatcher(MusicPlayService.this, currentItem, isSame));
			if (isSame[0]) {
				// An existing equal entry is moved to the front rather than duplicated. Example
				// with [A, B, C]: playing D gives [D, A, B, C], trimmed to [D, A, B]; then playing
				// B gives [B, D, A].
				baseAppContent.getInstance().deviceManager.queuedItems.remove(currentItem);
			}
			baseAppContent.getInstance().deviceManager.queuedItems.add(0, currentItem);
			// 判断最近播放歌曲的数量
			if (baseAppContent.getInstance().deviceManager.queuedItems.size() > 3) {
				// The short list holds at most 3 items; each call adds only one, so dropping one
				// from the end is enough.
				baseAppContent.getInstance().deviceManager.queuedItems.remove(baseAppContent.getInstance().deviceManager.queuedItems.size() - 1);
			}
		}

		/**************************** Recent List ****************************/
		if (baseAppContent.getInstance().deviceManager.sentItems.size() == 0) {
			baseAppContent.getInstance().deviceManager.sentItems.add(0, currentItem);
		} else {
			boolean[] isSame = new boolean[] { false };
			io.reactivex.Observable.fromIterable(baseAppContent.getInstance().deviceManager.sentItems).subscribe(new RecentLongMatcher(MusicPlayService.this, currentItem, isSame));
			if (isSame[0]) {
				baseAppContent.getInstance().deviceManager.sentItems.remove(currentItem);
			}
			baseAppContent.getInstance().deviceManager.sentItems.add(0, currentItem);
			// 判断最近播放歌曲的数量
			if (baseAppContent.getInstance().deviceManager.sentItems.size() > 100) {
				// The long list keeps at most 100 entries, oldest at the end; only this list is
				// then persisted, as JSON under recentMusicList.
				baseAppContent.getInstance().deviceManager.sentItems.remove(baseAppContent.getInstance().deviceManager.sentItems.size() - 1);

			}
		}
		/**************************** Recent List ****************************/

		EventBus.getDefault().post(new NamedValue("UP_RECENT_MUSIC_LIST"));
		// 将最近播放的数据全局保存
		baseAppContent.getInstance().putPref("recentMusicList", JSON.toJSONString(baseAppContent.getInstance().deviceManager.sentItems));
	}

	/**
	 * 移除当前播放的歌曲
	 */
	private void removeSong(int currentSong) {

		MediaItem songUi = playList.get(currentSong);
		boolean[] isExit = new boolean[] { false };
		// PlayListMatcher sets isExit while scanning pendingItems; the song is removed only when
		// isExit stays false.
		io.reactivex.Observable.fromIterable(baseAppContent.getInstance().deviceManager.pendingItems).subscribe(new PlayListMatcher(MusicPlayService.this, songUi, isExit));
		if (!isExit[0]) {
			baseAppContent.getInstance().deviceManager.sentItems.remove(songUi);
			if (baseAppContent.getInstance().deviceManager.queuedItems.contains(songUi)) {
				baseAppContent.getInstance().deviceManager.queuedItems.remove(songUi);
			}
			// Mode 1 is passed true so it advances instead of replaying the same index.
			playList.remove(currentSong);
			if(playMode == 1){
				playNext(true);
			}else{
				playNext(false);
			}
		}

	}

	/**
	 * 替换播放列表
	 */
	public void replacePlayList(List<MediaItem> playlist) {
		playList = null;
		// The caller's list object is used directly, so later removals in removeSong change it
		// too.
		playList = playlist;
	}
	
	public void seekTo(int pos){
        mediaPlayer.seekTo(pos);
        savedPosition = pos;
    }

	/**
	 * 设置远程状态
	 *
	 * @param b
	 */
	public void setRemoteControl(boolean b) {
		remoteControl = b;
	}

	/**
	 * 获取当前播放时间
	 */
	public int getPlayPosition() {
		// While paused or stopped, the player's position is not queried and the last saved value
		// is returned.
		if (mediaPlayer.isPlaying()) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return savedPosition;
		}
	}

	/**
	 * 设置当前播放歌曲下标
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * 获取当前播放时长
	 */
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	/**
	 * 设置播放完后的操作
	 *
	 * @param mode
	 */
	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	/**
	 * 获取播放完后的操作
	 *
	 */
	public int getRemoveMode() {
		return removeMode;
	}

	/**
	 * 设置播放模式
	 *
	 * @param mode
	 */
	public void setPlayMode(int mode) {
		playMode = mode;
	}

	/**
	 * 获取播放模式
	 *
	 */
	public int getPlayMode() {
		return playMode;
	}

	/**
	 * 设置已载入的列表（1 本地，2 最近）
	 */
	public void setLoadedList(int list) {
		loadedList = list;
	}

	/**
	 * 获取已载入的列表（0 无）
	 */
	public int getLoadedList() {
		return loadedList;
	}

	/**
	 * 绑定主界面
	 */
	public void bindActivity(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * 获取当前歌曲标题
	 */
	public String getCurrentTitle() {
		// Requires currentIndex to be a valid index into playList, which -1 is not.
		return playList.get(currentIndex).getTitle();
	}

	/**
	 * 获取当前歌手
	 */
	public String getCurrentArtist() {
		return playList.get(currentIndex).getArtist();
	}


	/**
	 * 获取当前播放列表
	 */
	public List<MediaItem> getPlayList() {
		return playList;
	}

	/**
	 * 是否在播放
	 */
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
		
	}

	/**
	 * 是否是远程控制
	 */
	public boolean isRemoteControl() {
		return remoteControl;
	}

	/**
	 * 暂停/播放
	 */
	public void togglePlayPause() {
		// Pausing records the position first; resuming leaves savedPosition at the paused value.
		if (mediaPlayer.isPlaying()) {
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
			if (!audioFocusHeld) {
				requestAudioFocus();
			}
		}
		// 保存播放位置和时间
		baseAppContent.getInstance().putPref("playindex", currentIndex);
		// The saved time is savedPosition, so after a resume it is the position from the last
		// pause.
		baseAppContent.getInstance().putPref("playtime", savedPosition);
		// State is read after the call, so it reports the new playing state.
		EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", mediaPlayer.isPlaying()));
	}


	public void stopPlayback() {

		// Only a playing player is stopped; the event reports false either way.
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();

		}
		EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", false));
	}

	/**
	 * 处理播放模式和物理按键的广播
	 */
	private class ControlReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.xiankexun.bluetoothplay.PLAYMUSIC_MODE")) {
				MusicPlayService.this.setPlayMode(intent.getIntExtra("uPPlayMode", 1));

			} else if (intent.getAction().equals("com.xiankexun.bluetoothplay.MUSICPHYSICSBTNDOWM")) {

				// Button presses are ignored when the play list is empty.
				if (playList.size() == 0) {
					return;
				}
				Intent disposePlayOrStopIntent;
				String playOrStop = intent.getExtras().getString("state");
				if (playOrStop.equals("PLAY")) {
					remoteControl = true;
					playState = true;
					// With no track chosen, PLAY starts the first track; otherwise it resumes only
					// if paused, so a repeated PLAY never pauses.
					if (getCurrentIndex() != -1) {
						if (!isPlaying()) {
							togglePlayPause();
						}
					} else {
						play(0);
						setCurrentIndex(0);
					}
					disposePlayOrStopIntent = new Intent("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE");
				} else if (playOrStop.equals("PAUSE")) {
					remoteControl = true;
					playState = false;
					// PAUSE pauses directly rather than toggling, so it stays paused if repeated;
					// any other state value returns without a broadcast.
					savedPosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
					disposePlayOrStopIntent = new Intent("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE");
				} else {
					return;
				}
				MusicPlayService.this.sendBroadcast(disposePlayOrStopIntent);

			} else if (intent.getAction().equals("com.xiankexun.bluetoothplay.MUSICPHYSICS_NEXT")) {

				// Hardware next always advances, even in mode 1.
				MusicPlayService.this.playNext(true);
				remoteControl = true;
				playState = true;
				MusicPlayService.this.sendBroadcast(new Intent("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE"));

			} else if (intent.getAction().equals("com.xiankexun.bluetoothplay.MUSICPHYSICS_PREV")) {

				MusicPlayService.this.playPrevious();
				remoteControl = true;
				playState = true;
				MusicPlayService.this.sendBroadcast(new Intent("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE"));
			}
		}

	}

	public void sendTimerBroadcast() {
		Intent intent = new Intent("com.xiankexun.bluetoothplay.TIMEUPMUSICPLAY");
		// Reports the last state set by the hardware button handlers.
		intent.putExtra("state", playState ? "paly" : "pause");
		MusicPlayService.this.sendBroadcast(intent);
	}
	
	public void requestAudioFocus(){
		// The request result is not checked; the flag becomes true regardless.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		audioFocusHeld = true;
	}
	
	private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener{

		@Override
		public void onAudioFocusChange(int focusChange) {
			Log.e("TAGg", "\ufffd\udabe\udeb5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b2\ufffd\ufffd\ufffd\ufffd\ufffd   focusChange:" + focusChange);
			// Only permanent loss while playing is handled; transient losses are ignored.
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS && mediaPlayer.isPlaying()) {
			    /** 失去了Audio Focus **/
              	audioManager.abandonAudioFocus(focusListener);
               	// Cleared so the next play or resume requests focus again.
               	audioFocusHeld = false;
               	sendBroadcast(new Intent("PLAYOTHER_MUSICPLAY"));
				// The player is playing here, so the toggle pauses it and saves the position and
				// prefs.
				togglePlayPause();
				// The toggle has already posted this state, so listeners receive it twice.
				EventBus.getDefault().post(new NamedValue("MUSIC_PLAY_STATE", mediaPlayer.isPlaying()));
			}
		}
		
	}
}

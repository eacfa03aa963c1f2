/*
 * Runs the local music player screen and keeps its widgets in step with the music service held by
 * the app singleton's deviceManager. onCreate calls initViews, which finds the views, restores the
 * stored play mode and makes sure the service has a playlist. It then calls bindListeners, which
 * attaches the listener objects, starts progressTask and registers MusicReceiver. The receiver and
 * updatePlayerUi pull state from the service and mirror it into the fields playing and playState,
 * the play icon, the spinning album views and the song name. onResume syncs the volume bar with
 * the device or the system stream, and onDestroy saves the mode and current index and tears down
 * the receiver and handler callback.
 */
package com.galratix.bluetoothble.activity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseActivity;
import com.galratix.bluetoothble.base.StatusBarHelper;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ClickImageView;
import com.galratix.bluetoothble.view.CustomTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import bluetooth.common.audio.data.CircleTransform;
import app.media.MediaItem;

import java.util.List;

public class NativeMusicActivity extends BaseActivity {
	private BluetoothAdapter bluetoothAdapter;
	ClickImageView playButton;
	private ClickImageView nextButton;
	private ClickImageView preButton;

	ClickImageView modeButton;
	private LinearLayout playLayout;
	TextView playTimeStart;
	AudioManager audioManager;
	TextView playTimeEnd;
	private ImageView titleLeftIcon;
	private CustomTextView songNameView;
	public CheckBox melodyCheckBox;
	private SeekBar volumeSeekBar;
	SeekBar playerSeekBar;
	// 播放状态
	int playState = 0;
	/**
	 * 1, 2 and 3 select the single, random and loop icons; a stored 0 is turned into 3 by
	 * initViews.
	 */
	public int playMode = 3;
	boolean autoPlay = true;
	// 播放状态
	boolean playing = false;
	private MusicReceiver receiver;
	// 音效设置
	private ImageView eqIcon;
	private FrameLayout listContainer;
	/**
	 * When true, updatePlayerUi shows the list container instead of the play layout; a list-queue
	 * broadcast with updata 1 sets it back to false.
	 */
	private boolean listMode;
	private boolean receiverReady;
	private int retryCount = 0;
	private boolean pendingRefresh = false;
	int volumeLevel;
	ImageView albumShow, albumBottom;
	Animation albumRotateAnim, albumBottomAnim;
	// 当前播放列表
	List<MediaItem> playList;
	private boolean volumeSynced = false;
	private int statusBarHeight;

	// 当前播放歌曲名称
	String songTitle = "蓝牙音乐播放器 天天好心情";
	ImageView backgroundImage, foregroundImage;
	boolean melodyOn = false;
	/**
	 * Created on the activity's thread; runs progressTask, which is posted in onCreate and removed
	 * in onDestroy.
	 */
	Handler uiHandler = new Handler();

	/**
	 * 毫秒转分秒
	 *
	 * @param ms ms
	 * @return 转为 00:00
	 */
	final String formatTime(int ms) {
		int totalSeconds = ms / 1000;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		StringBuilder sb = new StringBuilder();
		if (minutes < 10) {
			sb.append("0");
		}
		sb.append(minutes).append(":");
		if (seconds < 10) {
			sb.append("0");
		}
		sb.append(seconds);
		return sb.toString();
	}

	private void initViews() {
		setupStatusBar();
		adjustTitleMargin((RelativeLayout) findViewById(R.id.music_title_ly));
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
		// A 0–15 range, matching the one-byte device volume sent in onResume; onResume may swap it
		// for the system stream maximum.
		volumeSeekBar.setMax(15);
		playerSeekBar = (SeekBar) findViewById(R.id.player_seekBar);
		songNameView = (CustomTextView) findViewById(R.id.song_name_show);
		playTimeStart = (TextView) findViewById(R.id.play_time_start);
		playTimeEnd = (TextView) findViewById(R.id.play_time_end);
		playButton = (ClickImageView) findViewById(R.id.player_play);
		preButton = (ClickImageView) findViewById(R.id.player_pre);
		nextButton = (ClickImageView) findViewById(R.id.player_next);
		modeButton = (ClickImageView) findViewById(R.id.player_mode);
		TextView titleCenter = (TextView) findViewById(R.id.music_title_center);
		titleCenter.setText(R.string.my_music_title);
		melodyCheckBox = (CheckBox) findViewById(R.id.cb_melody);
		albumShow = (ImageView) findViewById(R.id.album_show);
		albumBottom = (ImageView) findViewById(R.id.album_bottom);
		// Each album view gets its own Animation instance from the same resource, with a linear
		// interpolator so the spin has no easing.
		albumRotateAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		albumRotateAnim.setInterpolator(lin);
		albumBottomAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		albumBottomAnim.setInterpolator(lin);
		playLayout = (LinearLayout) findViewById(R.id.play_linearlayout);
		eqIcon = (ImageView) findViewById(R.id.tv_eq);// 音效
		backgroundImage = (ImageView) findViewById(R.id.music_bg);// 背景
		foregroundImage = (ImageView) findViewById(R.id.foreground);
		titleLeftIcon = (ImageView) findViewById(R.id.music_title_left);// 返回

		playMode = baseAppContent.getInstance().getIntPref("currentplaymode", 3);
		playMode = (playMode == 0) ? 3 : playMode;
		switch (playMode) {
			case 1:
				modeButton.setImageResource(R.drawable.player_mode_single);
				break;
			case 2:
				modeButton.setImageResource(R.drawable.player_mode_random);
				break;
			case 3:
				modeButton.setImageResource(R.drawable.player_mode_loop);
				break;
		}

		// If the service has no playlist yet, it is seeded with deviceManager.pendingItems.
		// playList is read only after that, so it picks up the seeded list.
		if (baseAppContent.getInstance().deviceManager.getMusicService() != null) {
			if (baseAppContent.getInstance().deviceManager.getMusicService().getPlayList() == null) {
				baseAppContent.getInstance().deviceManager.getMusicService()
						.replacePlayList(
								baseAppContent.getInstance().deviceManager.pendingItems);// 将列表重设进去
			}
		}
		playList = baseAppContent.getInstance().deviceManager.getMusicService().getPlayList();

	}

	/**
	 * 更新ui
	 */
	private void updatePlayerUi() {
		// 当前播放状态
		if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying() == true) {
			// 正在播放，旋转专辑图
			albumShow.startAnimation(albumRotateAnim);
			albumBottom.startAnimation(albumBottomAnim);
			playButton.setImageResource(R.drawable.pause);

		} else {
			playButton.setImageResource(R.drawable.player_play);
		}
		// 显示歌曲名称
		if (baseAppContent.getInstance().deviceManager.getMusicService().getPlayList() != null) {
			if (baseAppContent.getInstance().deviceManager.getMusicService().getPlayList().size() > 0) {
				// A current index of -1 means no current song, so the name view keeps its old
				// text.
				if (baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex() != -1) {
					songNameView.setText(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentArtist()
							+ "-" + baseAppContent.getInstance().deviceManager.getMusicService().getCurrentTitle());
				}
			}
		}
		// Taken from the service rather than from preferences, so the icon follows mode changes
		// made elsewhere.
		playMode = baseAppContent.getInstance().deviceManager.getMusicService().getPlayMode();
		// 播放模式
		switch (playMode) {
			case 1:
				modeButton.setImageResource(R.drawable.player_mode_single);
				break;
			case 2:
				modeButton.setImageResource(R.drawable.player_mode_random);
				break;
			case 3:
				modeButton.setImageResource(R.drawable.player_mode_loop);
				break;
		}
		// 列表模式
		if (listMode == true) {
			listContainer.setVisibility(View.VISIBLE);
			playLayout.setVisibility(View.GONE);
			baseAppContent.getInstance().deviceManager.getTitleView().setText(R.string.music_list_title);
			// In list mode the main screen is told, through a broadcast with senddata 1, to switch
			// its controls.
			Intent toMainIntent = new Intent("com.xiankexun.bluetoothplay.MAIN_UP_CTL");
			toMainIntent.putExtra("senddata", 1);
			sendBroadcast(toMainIntent);
		}

		// Besides the icon, this also syncs playing, playState and songTitle with the service.
		if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying()) {
			playState = 1;
			playing = true;
			playButton.setImageResource(R.drawable.pause);
			albumShow.startAnimation(albumRotateAnim);
			albumBottom.startAnimation(albumBottomAnim);
			songTitle = baseAppContent.getInstance().deviceManager.getMusicService().getCurrentArtist() + "-"
					+ baseAppContent.getInstance().deviceManager.getMusicService().getCurrentTitle();
		}
	}

	// 当前播放列表
	final void playPlaylist() {
		if (playList != null) {
			if (playList.size() > 0) {
				if (baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex() == -1) {
					if (baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex() != -1) {
						baseAppContent.getInstance().deviceManager.getMusicService().replacePlayList(playList);
						baseAppContent.getInstance().deviceManager.getMusicService().play(
								baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex());
					} else {
						// A stored -2 is raised to 0 by Math.max and plays the first item; a
						// stored 4 sets and plays index 4. In both cases the index is set before
						// the list is replaced and play is called.
						int playIndex = baseAppContent.getInstance()
								.getIntPref("playindex", 0);
						playIndex = Math.max(playIndex, 0);
						baseAppContent.getInstance().getIntPref("playtime", 0);
						if (playIndex != 0) {
							baseAppContent.getInstance().deviceManager.getMusicService().setCurrentIndex(playIndex);
							baseAppContent.getInstance().deviceManager.getMusicService().replacePlayList(playList);
							baseAppContent.getInstance().deviceManager.getMusicService().play(playIndex);
						} else {
							baseAppContent.getInstance().deviceManager.getMusicService().setCurrentIndex(0);
							baseAppContent.getInstance().deviceManager.getMusicService().replacePlayList(playList);
							baseAppContent.getInstance().deviceManager.getMusicService().play(0);
						}
					}
				} else {
					baseAppContent.getInstance().deviceManager.getMusicService().togglePlayPause();
				}
				playState = 1;
				// The icon follows the playing field, which this method does not change itself.
				if (playing) {
					playButton.setImageResource(R.drawable.pause);
					albumShow.startAnimation(albumRotateAnim);
					albumBottom.startAnimation(albumBottomAnim);
				} else {
					playButton.setImageResource(R.drawable.player_play);
					albumShow.clearAnimation();
					albumBottom.clearAnimation();
				}
				songNameView.setText(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentArtist() + "-"
						+ baseAppContent.getInstance().deviceManager.getMusicService().getCurrentTitle());// 歌曲名称
				songTitle = baseAppContent.getInstance().deviceManager.getMusicService().getCurrentArtist() + "-"
						+ baseAppContent.getInstance().deviceManager.getMusicService().getCurrentTitle();
				loadAlbumArt();
			}
		}
	}

	/**
	 * Dispatches on the action string. Registered without a handler, so onReceive runs on the main
	 * thread and may touch views directly.
	 */
	private class MusicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.xiankexun.bluetoothplay.alubmsongname".equals(action)) {
				boolean updata = intent.getBooleanExtra("updata", false);
				if (updata == true) {
					songNameView.setText(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentArtist() + "-"
							+ baseAppContent.getInstance().deviceManager.getMusicService().getCurrentTitle());
					loadAlbumArt();
				}
			} else if ("com.xiankexun.bluetoothplay.LISTQUEUE_MESAGE".equals(action)) {
				onPlayListChanged(true);
				int updata = intent.getIntExtra("updata", -1);
				// updata 1 leaves list mode, shows the player layout again and restores the player
				// title.
				if (updata == 1) {
					playLayout.setVisibility(View.VISIBLE);
					baseAppContent.getInstance().deviceManager.getTitleView().setText(R.string.bluetoothplaytitle);
					listMode = false;
				}
			} else if ("com.xiankexun.bluetoothplay.BTISCONNECTNOT".equals(action)) {
				if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying() == true) {
					// togglePlayPause is used as a pause here, because the service was just
					// checked to be playing.
					if (playList.size() > 0) {
						baseAppContent.getInstance().deviceManager.getMusicService().togglePlayPause();
						playing = false;
						playState = 1;
						playButton.setImageResource(R.drawable.player_play);
						albumShow.clearAnimation();
						albumBottom.clearAnimation();
					}
				}
			} else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
				// -1 is the default when the extra is absent, so only an explicit disconnected
				// state pauses playback.
				int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
				if (state == BluetoothProfile.STATE_DISCONNECTED) {
					if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying() == true) {
						if (playList.size() > 0) {
							baseAppContent.getInstance().deviceManager.getMusicService().togglePlayPause();
							playing = false;
							playState = 1;
							playButton.setImageResource(R.drawable.player_play);
							albumShow.clearAnimation();
							albumBottom.clearAnimation();
						}
					}
				}
			} else if ("com.xiankexun.bluetoothplay.TIMEUPMUSICPLAY".equals(action)) {
				Bundle bundle = intent.getExtras();
				String playstate = bundle.getString("state");
				// "paly" starts and "pause" pauses; any other value leaves the state unchanged.
				if (playstate.equals("paly")) {// 开始播放
					playing = true;
					playState = 1;
					updatePlayerUi();

				} else {
					if (playstate.equals("pause")) {
						playing = false;
						playState = 0;
						playButton.setImageResource(R.drawable.player_play);
						albumShow.clearAnimation();
						albumBottom.clearAnimation();
					}
				}
			} else if ("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE".equals(action)) {
				// The remote-control flag is cleared after the timer broadcast is sent, so one
				// flag set yields one broadcast.
				if (baseAppContent.getInstance().deviceManager.getMusicService().isRemoteControl() == true) {
					baseAppContent.getInstance().deviceManager.getMusicService().sendTimerBroadcast();
					baseAppContent.getInstance().deviceManager.getMusicService().setRemoteControl(false);
				}
			} else if ("WEBVIEW_STOP_MUSIC".equals(action)) {
				if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying() == true) {
					baseAppContent.getInstance().deviceManager.getMusicService().togglePlayPause();
					playing = false;
					playButton.setImageResource(R.drawable.player_play);
					albumShow.clearAnimation();
					albumBottom.clearAnimation();
				}
			} else if ("PLAYOTHER_MUSICPLAY".equals(action)) {
				if (baseAppContent.getInstance().deviceManager.getMusicService().isPlaying() == true) {
					baseAppContent.getInstance().deviceManager.getMusicService().togglePlayPause();
					playing = false;
					albumShow.clearAnimation();
					albumBottom.clearAnimation();
					playButton.setImageResource(R.drawable.player_play);
				}
			} else if ("VOLUME_CHANGE".equals(action)) {
				// Clamped to the bar maximum: a stream volume of 20 with a max of 15 shows 15.
				int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 系统音量
				volumeSeekBar
						.setProgress(currentVolume > volumeSeekBar.getMax() ? volumeSeekBar.getMax()
								: currentVolume);
			} else if ("READY_MUSIC_PLAY".equals(action)) {
				updatePlayerUi();
			}
		}
	}

	/**
	 * 加载封面
	 */
	final void loadAlbumArt() {
		if (albumShow.getWidth() == 0) {
			return;
		}
		Uri uri = null;
		if (baseAppContent.getInstance().deviceManager.getMusicService().getPlayList()
				.get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getAlbumName() != null) {
			uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
					baseAppContent.getInstance().deviceManager.getMusicService().getPlayList()
							.get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getAlbumId());
		} else if (baseAppContent.getInstance().deviceManager.getMusicService().getPlayList()
				.get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getCoverUrl() != null) {
			uri = Uri.parse(baseAppContent.getInstance().deviceManager.getMusicService().getPlayList()
					.get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getCoverUrl());
		} else {
			albumShow.setImageResource(R.drawable.music_center);
			foregroundImage.setVisibility(View.GONE);
			backgroundImage.setImageResource(R.drawable.music_back);
			return;
		}
		// Cropped to a circle and sized to the album view. The "album_img" tag lets these requests
		// be paused or cancelled as a group.
		RequestCreator coverRequest = Picasso.get()
				.load(uri)
				.transform(new CircleTransform())
				.resize(albumShow.getWidth(), albumShow.getHeight())
				.tag("album_img")
				.priority(Picasso.Priority.HIGH);
		coverRequest.into(albumCallback);
	}

	// 专辑封面加载
	Target albumCallback = new AlbumArtTarget(this);
	boolean albumLoaded = false;
	Runnable progressTask = new ProgressUpdater(this);

	/**
	 * Must run after initViews, since every listener is built around views found there.
	 */
	private void bindListeners() {
		// 音效

		eqIcon.setOnClickListener(new EqClickListener(this));
		// 返回
		titleLeftIcon.setOnClickListener(new BackClickListener(this));

		melodyCheckBox.setOnCheckedChangeListener(new NativeMusicCheckedListener(this));

		melodyCheckBox.setOnClickListener(new NativeMusicPlayToggleListener(this));
		// 播放时间调整
		playerSeekBar.setOnSeekBarChangeListener(new NativeMusicSeekBarListener(this));
		// 播放按键
		playButton.setClickListener(new NativeMusicPlayButtonListener(this));
		// 跳转按键
		preButton.setClickListener(new NativeMusicPreviousListener(this));

		nextButton.setClickListener(new NativeMusicNextListener(this));
		// 播放模式
		modeButton.setClickListener(new PlayModeClickListener(this));

		// Set before the volume listener is attached, so this initial value (15 / 2 = 7) does not
		// reach the listener.
		volumeSeekBar.setProgress(volumeSeekBar.getMax() / 2);

		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
	}

	private void onPlayListChanged(boolean isPlaying) {

	}

	/**
	 * Stores the status bar height for adjustTitleMargin, so it has to run first, as initViews
	 * does.
	 */
	private void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public void adjustTitleMargin(RelativeLayout titleBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The cast requires the title bar's parent to be a LinearLayout.
			LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
			newParams.setMargins(0, statusBarHeight, 0, 0);
			titleBar.setLayoutParams(newParams);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.native_music);
		initViews();
		bindListeners();
		uiHandler.post(progressTask);
		receiverReady = true;
		receiver = new MusicReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.xiankexun.bluetoothplay.alubmsongname");
		filter.addAction("com.xiankexun.bluetoothplay.LISTQUEUE_MESAGE");
		filter.addAction("com.xiankexun.bluetoothplay.BTISCONNECTNOT");
		filter.addAction("com.xiankexun.bluetoothplay.TIMEUPMUSICPLAY");
		filter.addAction("com.xiankexun.bluetoothplay.TIMEPLAYCOMECLOSE");
		filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction("WEBVIEW_STOP_MUSIC");
		filter.addAction("PLAYOTHER_MUSICPLAY");
		filter.addAction("VOLUME_CHANGE");
		filter.addAction("READY_MUSIC_PLAY");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Read back by initViews under the same "currentplaymode" key.
		baseAppContent.getInstance().putPref("currentplaymode",
				baseAppContent.getInstance().deviceManager.getMusicService().getPlayMode());// 记录播放模式
		baseAppContent.getInstance().putPref("lastPlayitem",
				baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex());// 记录当前播放位置
		unregisterReceiver(receiver);
		// Stops the progress updates from running after the activity is gone.
		uiHandler.removeCallbacks(progressTask);
	}

	// 实体键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed and closes through closeActivity instead of the default handling.
			case KeyEvent.KEYCODE_BACK:
				closeActivity();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the spin while hidden; updatePlayerUi in onResume restarts it if the service is
		// playing.
		if (albumShow != null) {
			albumShow.clearAnimation();
			albumBottom.clearAnimation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without a Bluetooth adapter, the volume, checkbox and UI refresh below are all skipped.
		if (bluetoothAdapter == null) {
			return;
		}
		if (volumeSeekBar != null) {
			// With the device ready, the stored volume (default 7) is shown and sent as one byte.
			// Otherwise the bar mirrors the system music stream's range and level.
			if (baseAppContent.getInstance().deviceManager.isReady() == true) {
				volumeSeekBar.setProgress(baseAppContent.getInstance().getIntPref(
						"voluemset", 7));
				byte[] info = new byte[1];
				info[0] = (byte) getIntPref(
						"voluemset", 7); // 蓝牙端音量0-15
				baseAppContent.getInstance().deviceManager.sendAlternate(info);
			} else {
				volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); // 设置进度条的最大值为系统最大音量
				volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)); // 初始化进度条的值为系统当前音量
			}
		}
		if (melodyCheckBox != null) {
			// The checkbox mirrors deviceManager's isPendingSend state each time the screen
			// resumes.
			if (baseAppContent.getInstance().deviceManager.isPendingSend() == true) {
				melodyCheckBox.setChecked(true);// 打开声道状态
			} else {
				melodyCheckBox.setChecked(false);// 关闭音道状态
			}
		}

		updatePlayerUi();

	}
}

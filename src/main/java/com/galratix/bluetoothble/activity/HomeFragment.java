/*
 * Hosts the app's main screen: a pager of seven child fragments that cannot be swiped, switched by
 * a radio tab bar. Above it sits a title bar that swaps between a plain title text and a
 * local/online music title group with an animated playback indicator. onCreateView inflates
 * rootView first, because initViews and every later lookup go through it, then registers for
 * EventBus events and music broadcasts, which onDestroy removes. onClick moves the pager and
 * rewrites the title, using selectedTabId to ignore a repeated tap, while dealEvent, the receivers
 * and updateTitleBar keep the title and indicator in step with playback. The back, divider and
 * title views are also handed to the shared deviceManager, which reads and hides them.
 */
package com.galratix.bluetoothble.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseFragment;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.ViewPagerNoScoroll;

import app.ble.adapter.HomePagerAdapter;
import app.ble.core.NamedValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	ViewPagerNoScoroll viewPager;
	RadioGroup tabGroup;
	private RadioButton lightRadio;
	private RadioButton musicRadio;
	private RadioButton sceneRadio;
	private RadioButton timerRadio;
	private RadioButton setRadio;
	private HomePagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	private RadioGroup musicTitleGroup;
	private RadioButton onlineTitleRadio;
	private RadioButton localTitleRadio;

	private AnimationDrawable indicatorDrawable;
	private ImageView indicatorImage;
	private LinearLayout backLayout;

	/**
	 * Pager positions, matching the order fragments are added in initViews; position 6, the last
	 * page, is used directly in onClick with no constant.
	 */
	private final int tabLight = 0;
	private final int tabScene = 1;
	private final int tabMusic = 2;
	private final int tabWeb = 3;
	private final int tabTimer = 4;
	private final int tabSet = 5;
	/**
	 * Holds the view id of the last selection, not a pager position. It starts on the light tab,
	 * so a first tap there is ignored. It may also hold music_title_online, which no tab button
	 * has, so a later tap on the music tab is not treated as a repeat.
	 */
	int selectedTabId = R.id.home_rbtn_light;
	/**
	 * When true, coming back to the online music page hides the indicator; in this class it is
	 * only ever set to false.
	 */
	boolean localPlayFlag = false;

	/**
	 * Set by the HIDE_TITLE event and cleared by SHOW_TITLE; when the music tab is selected again,
	 * these two decide whether the plain title is restored and which list name it shows.
	 */
	private boolean titleHidden = false;
	private boolean localTitle = false;
    private View rootView;
	/**
	 * Needs indicatorImage to be looked up already, so it must run after the findViewById calls in
	 * initViews.
	 */
	private void setupIndicator() {
		indicatorDrawable = (AnimationDrawable) getActivity()
				.getResources().getDrawable(R.drawable.music_indicator);
		indicatorImage.setBackground(indicatorDrawable);
	}

	private void initViews() {
		// The add order fixes each fragment's pager position, so it must stay in step with the tab
		// constants above.
		fragments = new ArrayList<Fragment>();

		fragments.add(new ColorLightFragment());
		fragments.add(new SceneFragment());
		fragments.add(new MusicTabFragment());
		fragments.add(new WebPlayFragment());
		fragments.add(new AlarmSettingActivity());
		fragments.add(new DeviceScanFragment());
		fragments.add(new WebTargetFragment());

		viewPager = (ViewPagerNoScoroll) rootView.findViewById(R.id.framg_view);
		viewPager.setNoscroll(true);
		// With noscroll set, only setCurrentItem changes the page; a limit of 7 keeps every page
		// within reach of any other, so switching tabs does not tear down and rebuild child
		// fragments.
		viewPager.setOffscreenPageLimit(7);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.tab_Gro);
		lightRadio = (RadioButton) rootView.findViewById(R.id.home_rbtn_light);
		sceneRadio = (RadioButton) rootView.findViewById(R.id.home_rbtn_scene);
		musicRadio = (RadioButton) rootView.findViewById(R.id.home_rbtn_music);
		timerRadio = (RadioButton) rootView.findViewById(R.id.home_rbtn_timer);
		setRadio = (RadioButton) rootView.findViewById(R.id.home_rtbn_set);
		musicTitleGroup = (RadioGroup) rootView.findViewById(R.id.music_title);
		localTitleRadio = (RadioButton) rootView
				.findViewById(R.id.music_title_local);
		onlineTitleRadio = (RadioButton) rootView
				.findViewById(R.id.music_title_online);
		indicatorImage = (ImageView) rootView.findViewById(R.id.music_indicator);

		rootView.findViewById(R.id.homefragment)
				.setBackgroundResource(R.drawable.homeback);
		rootView.findViewById(R.id.foreground).setVisibility(View.GONE);

		lightRadio.setOnClickListener(this);
		sceneRadio.setOnClickListener(this);
		musicRadio.setOnClickListener(this);
		timerRadio.setOnClickListener(this);
		setRadio.setOnClickListener(this);
		localTitleRadio.setOnClickListener(this);
		onlineTitleRadio.setOnClickListener(this);
		indicatorImage.setOnClickListener(this);

		// The animation runs from creation regardless of playback; MUSIC_PLAY_STATE events and
		// updateTitleBar later stop or restart it.
		setupIndicator();
		indicatorDrawable.start();

		tabGroup.check(R.id.home_rbtn_light);
		TextView title_tet = (TextView) rootView.findViewById(R.id.title_text);
		title_tet.setText(R.string.home_colorlight);

		// Child fragment manager because the pages are nested inside this fragment.
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		
		backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		// The detail layout is the same back_layout view as backLayout. Tab branches in onClick
		// hide these through getDetailLayout and getStatusLayout, so they must be set here before
		// any tap.
		baseAppContent
		.getInstance().deviceManager.setDetailLayout((LinearLayout) rootView.findViewById(R.id.back_layout));
		baseAppContent
		.getInstance().deviceManager.setStatusLayout((LinearLayout) rootView.findViewById(R.id.divider));
		baseAppContent
		.getInstance().deviceManager.setTitleView((TextView) rootView.findViewById(R.id.title_text));
	}

	/**
	 * Plain-title mode used when a music list is open: unlike updateTitleBar, which always hides
	 * the back button, this shows it, along with the title text and the indicator.
	 */
	private void showHomeTitle() {
		musicTitleGroup.setVisibility(View.GONE);
		rootView.findViewById(R.id.title_text).setVisibility(
				View.VISIBLE);
		setIndicatorHidden(false);
		backLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The null checks cover calls made before initViews has built the drawable; start is only
	 * called from a stopped state.
	 */
	private void setIndicatorPlaying(boolean playing) {
		if (playing == true) {
			if (indicatorDrawable != null && !indicatorDrawable.isRunning()) {
				indicatorDrawable.start();
			}
		} else {
			if (indicatorDrawable != null) {
				indicatorDrawable.stop();
			}
		}
	}

	void setIndicatorHidden(boolean hidden) {
		if (hidden == true) {
			indicatorImage.setVisibility(View.INVISIBLE);
		} else {
			indicatorImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs on the main thread because it touches views. MUSIC_PLAY_STATE must carry a Boolean,
	 * which is cast and unboxed. HIDE_TITLE switches to plain-title mode and its value picks the
	 * title text; any value other than the two tags keeps the current text and localTitle.
	 * SHOW_TITLE returns to the music title group, while IN_NATIVEPLAY and unknown names do
	 * nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealEvent(NamedValue event) {
		switch (event.getName()) {
		case "MUSIC_PLAY_STATE":
			setIndicatorPlaying((Boolean) event.getValue());
			break;
		case "IN_NATIVEPLAY":
			break;
		case "HIDE_TITLE":
			showHomeTitle();
			if (event.getValue().equals("LOCAL_MUSIC_TAG")) {
				((TextView) rootView.findViewById(R.id.title_text))
						.setText(R.string.my_music_list_local_play);
				localTitle = true;
			} else if (event.getValue().equals("RECENT_MUSIC_TAG")) {
				((TextView) rootView.findViewById(R.id.title_text))
						.setText(R.string.my_music_list_recent_play);
				localTitle = false;
			}
			titleHidden = true;
			break;
		case "SHOW_TITLE":
			titleHidden = false;
			updateTitleBar(true);
			break;
		}
	}

	/**
	 * Undoes both registrations made in onCreateView, so events and broadcasts stop reaching this
	 * fragment's views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		getActivity().unregisterReceiver(musicReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
     
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against the container.
        rootView =  inflater.inflate(R.layout.homefragment, null);
        EventBus.getDefault().register(this);

		initViews();

		// The actions musicReceiver listens for; senders must use these exact strings.
		IntentFilter filter = new IntentFilter();
		filter.addAction("LIST_BTN");
		filter.addAction("LIST_BACK");
		filter.addAction("WEB_MUSICPLAY_TARGET");
		filter.addAction("WEB_CLOSE");
		getActivity().registerReceiver(musicReceiver, filter);

        bindTouchListeners(rootView.findViewById(R.id.homefragment));// recursively attach touch listeners
		return rootView;
    }
    
	/**
	 * Walks the view tree depth first from the given view, giving each non-EditText view its own
	 * HideOnTouchListener built with this fragment. EditText is skipped and keeps whatever touch
	 * listener it has. Only views present at the time of the call are covered, so children added
	 * later get no listener.
	 */
	public void bindTouchListeners(View view) {
		// Every view except EditText gets the touch listener.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new HideOnTouchListener(this));
		}

		// If a layout container, iterate over children and add listener
		// to all.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				bindTouchListeners(innerView);
			}
		}
	}

    @Override
    protected void loadData() {

    }

	/**
	 * Both modes hide the back button. True shows the music title group and indicator with the
	 * title text gone; false shows the title text with the indicator invisible. The animation is
	 * then synced to the music service's playing state, but only when the service exists;
	 * otherwise its current state is kept.
	 */
	public void updateTitleBar(boolean show) {
		if (show) {
			musicTitleGroup.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.title_text)
					.setVisibility(View.GONE);
			indicatorImage.setVisibility(View.VISIBLE);
		} else {
			musicTitleGroup.setVisibility(View.GONE);
			indicatorImage.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.title_text).setVisibility(
					View.VISIBLE);
		}
		backLayout.setVisibility(View.INVISIBLE);
		if (baseAppContent.getInstance().deviceManager
				.getMusicService() != null) {
			setIndicatorPlaying(baseAppContent.getInstance().deviceManager.getMusicService()
					.isPlaying());
		}
	}
	
	
	/**
	 * Acts by action. LIST_BTN and LIST_BACK only swap which title label is white.
	 * WEB_MUSICPLAY_TARGET selects the online title in music title mode. WEB_CLOSE selects local,
	 * goes to plain-title text and hides the indicator if localPlayFlag is set.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("LIST_BTN")) {
				onlineTitleRadio.setTextColor(getResources().getColor(
						R.color.white));
				localTitleRadio.setTextColor(getResources().getColor(
						R.color.radio_size_color));
			} else if (intent.getAction().equals("LIST_BACK")) {
				localTitleRadio.setTextColor(getResources().getColor(
						R.color.white));
				onlineTitleRadio.setTextColor(getResources().getColor(
						R.color.radio_size_color));
			} else if (intent.getAction().equals("WEB_MUSICPLAY_TARGET")) {
				selectedTabId = R.id.music_title_online;
				musicTitleGroup.check(R.id.music_title_online);
				updateTitleBar(true);
				localPlayFlag = false;
			} else if (intent.getAction().equals("WEB_CLOSE")) {
				localTitleRadio.setTextColor(getResources().getColor(
						R.color.white));
				onlineTitleRadio.setTextColor(getResources().getColor(
						R.color.radio_size_color));
				musicTitleGroup.check(R.id.music_title_local);
				updateTitleBar(false);
				if (localPlayFlag) {
					setIndicatorHidden(true);
				}
			}
		}
	};
	/**
	 * Registered in onCreateView and unregistered in onDestroy; built with this fragment.
	 */
	private BroadcastReceiver musicReceiver = new MusicBroadcastReceiver(this);

	/**
	 * Each tab branch returns early when its id is already selected, then stores the id, moves the
	 * pager, checks the tab, rewrites the title and hides the deviceManager detail and status
	 * layouts. MainActivity.scanPageShown is a static flag set true only by the settings tab and
	 * false by light, scene, music and timer.
	 */
	@Override
	public void onClick(View view) {
		MainActivity activity;

		switch (view.getId()) {
		// Posts the back action for whichever page listens, then returns the title bar to music
		// title mode.
		case R.id.back_layout:
			EventBus.getDefault().post(new NamedValue(
					"FRAGMENT_BACK_BTN_ACTION"));
			updateTitleBar(true);

			break;
		case R.id.home_rbtn_light:
			if (selectedTabId == R.id.home_rbtn_light) {
				return;
			}
			selectedTabId = R.id.home_rbtn_light;
			viewPager.setCurrentItem(tabLight);
			tabGroup.check(selectedTabId);
			rootView.findViewById(R.id.title_layoutId)
					.setVisibility(View.VISIBLE);
			updateTitleBar(false);
			((TextView) rootView.findViewById(R.id.title_text))
					.setText(R.string.home_colorlight);

			baseAppContent
					.getInstance().deviceManager.getDetailLayout().setVisibility(View.INVISIBLE);
			baseAppContent
					.getInstance().deviceManager.getStatusLayout().setVisibility(View.INVISIBLE);

			activity = (MainActivity) getActivity();
			MainActivity.scanPageShown = false;
			break;
		case R.id.music_title_local:
			localTitleRadio.setTextColor(getResources()
					.getColor(R.color.white));
			onlineTitleRadio.setTextColor(getResources().getColor(
					R.color.radio_size_color));
			// continues with the music tab handling
		case R.id.home_rbtn_music:

			// Both the music tab and the local title radio stop here if the music tab is already
			// the current selection; by then the local radio has already recoloured the labels.
			if (selectedTabId == R.id.home_rbtn_music) {
				return;
			}
			activity = (MainActivity) getActivity();
			MainActivity.scanPageShown = false;

			// Online mode: when a web item is selected and the web page is open, go straight to
			// page 6 instead of the web list at tabWeb. For example, selectedIndex 2 with webOpen
			// true shows page 6, while selectedIndex -1 shows page 3.
			if (musicTitleGroup.getCheckedRadioButtonId() == R.id.music_title_online) {
				
				if (WebPlayFragment.selectedIndex != -1
						&& WebTargetFragment.webOpen) {
					viewPager.setCurrentItem(6);
					tabGroup.check(R.id.home_rbtn_music);
					selectedTabId = R.id.music_title_online;
					updateTitleBar(true);
					if (localPlayFlag) {
						setIndicatorHidden(true);
					}
					return;
				}
				viewPager.setCurrentItem(tabWeb);
				tabGroup.check(R.id.home_rbtn_music);
				selectedTabId = R.id.music_title_online;
				updateTitleBar(true);
				 
			} else {

				// Local mode: when web playback is active, STOPWEBPLAY is broadcast before
				// switching to the local music page.
				if (WebPlayFragment.selectedIndex != -1
						&& WebTargetFragment.webOpen) {
					getActivity().sendBroadcast(new Intent("STOPWEBPLAY"));
				}

				selectedTabId = R.id.home_rbtn_music;

				viewPager.setCurrentItem(tabMusic);
				tabGroup.check(selectedTabId);
				rootView.findViewById(R.id.title_layoutId).setVisibility(
						View.VISIBLE);

				// A list opened through HIDE_TITLE is still showing, so its plain title is
				// restored from localTitle rather than showing the music title group.
				if (titleHidden) {
					if (localTitle) {
						((TextView) rootView.findViewById(R.id.title_text))
								.setText(R.string.my_music_list_local_play);
					} else {
						((TextView) rootView.findViewById(R.id.title_text))
								.setText(R.string.my_music_list_recent_play);
					}

					showHomeTitle();
				} else {
					updateTitleBar(true);
					 
					 
					((TextView) rootView.findViewById(R.id.title_text))
							.setText(R.string.bluetoothplaytitle);

					baseAppContent.getInstance().deviceManager.getDetailLayout()
							.setVisibility(View.INVISIBLE);
					baseAppContent.getInstance().deviceManager.getStatusLayout()
							.setVisibility(View.INVISIBLE);
				}
			}

			break;
		case R.id.home_rbtn_scene:
			if (selectedTabId == R.id.home_rbtn_scene) {
				return;
			}
			selectedTabId = R.id.home_rbtn_scene;
			viewPager.setCurrentItem(tabScene);
			tabGroup.check(selectedTabId);
			rootView.findViewById(R.id.title_layoutId).setVisibility(
					View.VISIBLE);
			updateTitleBar(false);
			((TextView) rootView.findViewById(R.id.title_text))
					.setText(R.string.home_scene);

			baseAppContent
					.getInstance().deviceManager.getDetailLayout().setVisibility(View.INVISIBLE);
			baseAppContent
					.getInstance().deviceManager.getStatusLayout().setVisibility(View.INVISIBLE);

			activity = (MainActivity) getActivity();
			MainActivity.scanPageShown = false;
			break;
		case R.id.home_rbtn_timer:
			if (selectedTabId == R.id.home_rbtn_timer) {
				return;
			}
			activity = (MainActivity) getActivity();
			MainActivity.scanPageShown = false;
			selectedTabId = R.id.home_rbtn_timer;
			viewPager.setCurrentItem(tabTimer);
			tabGroup.check(selectedTabId);
			rootView.findViewById(R.id.title_layoutId).setVisibility(
					View.VISIBLE);
			updateTitleBar(false);
			((TextView) rootView.findViewById(R.id.title_text))
					.setText(R.string.home_timer);
			baseAppContent
					.getInstance().deviceManager.getDetailLayout().setVisibility(View.INVISIBLE);
			baseAppContent
					.getInstance().deviceManager.getStatusLayout().setVisibility(View.INVISIBLE);
			break;
		case R.id.home_rtbn_set:
			if (selectedTabId == R.id.home_rtbn_set) {
				return;
			}
			selectedTabId = R.id.home_rtbn_set;
			viewPager.setCurrentItem(tabSet);
			tabGroup.check(selectedTabId);
			rootView.findViewById(R.id.title_layoutId)
					.setVisibility(View.VISIBLE);
			activity = (MainActivity) getActivity();
			MainActivity.scanPageShown = true;
			updateTitleBar(false);
			((TextView) rootView.findViewById(R.id.title_text))
					.setText(R.string.home_set);
			baseAppContent
					.getInstance().deviceManager.getDetailLayout().setVisibility(View.INVISIBLE);
			baseAppContent
					.getInstance().deviceManager.getStatusLayout().setVisibility(View.INVISIBLE);
			break;
		// Unlike the tabs, this branch has no repeat guard, so each tap recolours the labels and
		// shows the web list page.
		case R.id.music_title_online:
			localTitleRadio.setTextColor(getResources().getColor(
					R.color.radio_size_color));
			onlineTitleRadio.setTextColor(getResources()
					.getColor(R.color.white));
			viewPager.setCurrentItem(tabWeb);
			tabGroup.check(selectedTabId);
			selectedTabId = R.id.music_title_online;
			break;
		case R.id.music_indicator:
			startActivityFromRight(new Intent(getContext(), NativeMusicActivity.class));
			break;
		}

	}

}

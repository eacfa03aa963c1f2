/*
 * Hosts three child pages in one container: the music entry page is shown first, and the local and
 * recent lists follow. switchPage replaces the container's content with the page at an index and
 * slide animations. A "FRAGMENT_BACK_BTN_ACTION" message returns to the entry page and posts
 * "SHOW_TITLE". Visibility hints are passed on to the entry page only.
 */
package com.galratix.bluetoothble.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseFragment;
import app.ble.core.NamedValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicTabFragment extends Fragment {

	private List<BaseFragment> fragments = new ArrayList();

	private FrameLayout musicPageContainer;


	private void initViews(View view) {

		musicPageContainer = view.findViewById(R.id.music_viewpage);

		// The list is rebuilt on each view creation, so index 0 is always the entry page, 1 local
		// and 2 recent for switchPage.
		fragments.clear();
		fragments.add( new MusicEntryFragment() );
		fragments.add( new LocalMusicList() );
		fragments.add(new RecentMusicList() );

		FragmentTransaction ft=getChildFragmentManager().beginTransaction();
		ft.replace( musicPageContainer.getId(),  fragments.get(0) );
		ft.commit();

		((MusicEntryFragment)fragments.get(0)).setListener(new MusicTabListener(this));

	}





	/**
	 * Index 0 slides in from the left and out to the right as a backward move, and any other index
	 * slides the opposite way; an index outside 0..2 throws from fragments.get.
	 */
	void switchPage(int destination) {

		FragmentTransaction ft=getChildFragmentManager().beginTransaction();

		int in=0,out=0;

		if( destination == 0 ) {
			in = R.anim.in_from_left;
			out = R.anim.out_to_right;
		}else {
			in = R.anim.in_from_right;
			out = R.anim.out_from_left;
		}

		ft.setCustomAnimations(in, out);
		ft.replace( musicPageContainer.getId(),  fragments.get(destination) );
		ft.commit();


	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v= inflater.inflate(R.layout.my_music_list,null);
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		initViews(v);

		return v;
	}





	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealMessage(NamedValue msg) {

		switch(msg.getName()){
			case "FRAGMENT_BACK_BTN_ACTION":
				switchPage(0);
				EventBus.getDefault().post(new NamedValue("SHOW_TITLE"));

				break;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the entry page gets the hint, so its counts refresh when this tab becomes visible;
		// the empty check covers calls before onCreateView fills the list.
		if (!fragments.isEmpty()) fragments.get(0).setUserVisibleHint(isVisibleToUser);
	}



}

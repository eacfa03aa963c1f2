/*
 * Shows the music home page: counts from the shared device manager plus a list backed by
 * queuedItems through RecentThreeAdapter. Tapping the local or recent row tells the
 * TabSelectListener which tab to open, then posts "HIDE_TITLE" on the EventBus. The counts and
 * list refresh when the page becomes visible or an "UP_RECENT_MUSIC_LIST" message arrives.
 * clickLocked is set by item taps and cleared by NativeMusicStarter once delayOpen's timer fires,
 * or by onDestroy, which also cancels the timer and unregisters from the bus.
 */
package com.galratix.bluetoothble.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseFragment;
import com.galratix.bluetoothble.base.baseAppContent;

import app.ble.adapter.ListDividerDecoration;
import app.ble.adapter.RecyclerAdapterBase;
import app.ble.core.NamedValue;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicEntryFragment extends BaseFragment implements View.OnClickListener{

	private TextView recentPlayCount , localPlayCount;

	private RecyclerView recentRecyclerView;


	private LinearLayout  recentPlayLayout,localPlayLayout;

	RecyclerAdapterBase recentAdapter;


	private TabSelectListener listener;
	 /**
	  * Package-visible so item listeners and NativeMusicStarter can set and clear it; while true,
	  * further recent-item taps are ignored.
	  */
	 boolean clickLocked =false;
	/**
	 * Kept so onDestroy can cancel a pending open before it starts an activity from a destroyed
	 * fragment.
	 */
	private io.reactivex.disposables.Disposable openTimer;

	private void initViews(View view) {

		recentPlayCount =view.findViewById(R.id.recent_play_count);
		recentPlayLayout =view.findViewById(R.id.recent_play_ly);
		recentRecyclerView =view.findViewById(R.id.recent_play_three_list);

		localPlayCount = view.findViewById(R.id.local_play_count);
		localPlayLayout =view.findViewById(R.id.local_play_list);


		localPlayLayout.setOnClickListener(this);
		recentPlayLayout.setOnClickListener(this);


		// The local count comes from pendingItems and the recent count from sentItems, while the
		// list below is backed by queuedItems.
		localPlayCount.setText("" + baseAppContent.getInstance().deviceManager.pendingItems.size());
		recentPlayCount.setText("" + baseAppContent.getInstance().deviceManager.sentItems.size());

		recentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recentRecyclerView.setHasFixedSize(true);
		recentRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.music_item_divider));


		recentAdapter=new RecentThreeAdapter(
				MusicEntryFragment.this,
				getContext(),
				R.layout.localmusic_item,
				baseAppContent.getInstance().deviceManager.queuedItems
		);

		recentRecyclerView.setAdapter(recentAdapter);

	}


	void delayOpen(int delay){

		// Waits the given milliseconds, then runs NativeMusicStarter on the main thread, which
		// refreshes the list, opens NativeMusicActivity and clears clickLocked.
		openTimer = io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new NativeMusicStarter(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (openTimer != null) openTimer.dispose();
		clickLocked = false;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v= inflater.inflate(R.layout.my_music_viewpage,null);
		initViews(v);
		// The guard is needed because onCreateView can run again for the same instance, and
		// EventBus throws when an already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

		return v;
	}



	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}



	@Override
	protected void loadData() {

	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealMessage(NamedValue msg) {

		switch (msg.getName()) {
			case "UP_RECENT_MUSIC_LIST":
				recentPlayCount.setText("" + baseAppContent.getInstance().deviceManager.sentItems.size());
				if( recentAdapter !=null )recentAdapter.notifyDataSetChanged();

				break;
		}
	}




	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(isVisibleToUser){

			// The null checks cover hint calls made before onCreateView has built the views.
			if( localPlayCount!=null )localPlayCount.setText( ""+baseAppContent.getInstance().deviceManager.pendingItems.size());

			if(recentPlayCount!=null )recentPlayCount.setText( ""+baseAppContent.getInstance().deviceManager.sentItems.size());

			if(recentAdapter !=null )recentAdapter.notifyDataSetChanged();

		}

	}




	public interface TabSelectListener{
		void onTabSelected(String tabType);
	}


	@Override
	public void onClick(View v) {

		// targetTag stays empty when no listener is set, yet "HIDE_TITLE" is still posted with
		// that empty tag.
		String targetTag="";

		switch( v.getId() ) {
			case R.id.local_play_list:

				if( listener!=null ){

					listener.onTabSelected("LOCAL_MUSIC_TAG");
					targetTag="LOCAL_MUSIC_TAG";

				}
				break;

			case R.id.recent_play_ly:

				if( listener!=null ){
					targetTag="RECENT_MUSIC_TAG";
					listener.onTabSelected(targetTag);
				}

				break;

		}

		EventBus.getDefault().post(new NamedValue("HIDE_TITLE",targetTag));

	}


}

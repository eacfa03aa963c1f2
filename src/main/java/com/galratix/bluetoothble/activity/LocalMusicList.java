package com.galratix.bluetoothble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ble.adapter.ListDividerDecoration;
import app.ble.adapter.RecyclerAdapterBase;
import app.ble.core.NamedValue;

import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.BaseFragment;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.sortlistview.SideBar;
import com.galratix.bluetoothble.view.PullSeparateListView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists deviceManager.pendingItems. A letter side bar jumps to the first item whose sort key
 * starts with that letter.
 */
public class LocalMusicList extends BaseFragment implements View.OnClickListener {
    private PullSeparateListView queueListView;
    RecyclerView queueRecyclerView;
    RecyclerAdapterBase listAdapter;
    private TextView dialogText;
    private SideBar sideBar;
    private int scrollTarget = -1;
    boolean clickLocked = false;
    private io.reactivex.disposables.Disposable openTimer;

    private SideBar letterSideBar;
    private TextView letterDialog;

    private void initViews(View root) {
        queueListView = (PullSeparateListView) root.findViewById(R.id.play_list_queue1);
        queueRecyclerView = (RecyclerView) root.findViewById(R.id.play_list_queue);
        dialogText = (TextView) root.findViewById(R.id.dialog);
        sideBar = (SideBar) root.findViewById(R.id.songename_sideBar);
        queueRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        queueRecyclerView.setHasFixedSize(true/*尺寸确定*/);
        queueRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.music_item_divider));
        // The adapter uses the shared pendingItems list directly, so changes to that list need
        // notifyDataSetChanged, which UP_POSITION_MUSIC_LIST triggers.
        listAdapter = new LocalMusicListAdapter(this, getContext(), R.layout.localmusic_item, baseAppContent.getInstance().deviceManager.pendingItems);
        queueRecyclerView.setAdapter(listAdapter);
        // Looks up the same ids as sideBar and dialogText; the letter listener is attached through
        // these fields.
        letterSideBar = (SideBar) root.findViewById(R.id.songename_sideBar);
        letterDialog = (TextView) root.findViewById(R.id.dialog);
        letterSideBar.setTextView(letterDialog);
        letterSideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
    }

    void delayOpen(int delay) {
        // The timer fires on the main thread. The handle is kept so onDestroy can dispose it if
        // the fragment goes away first.
        openTimer = io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DelayedMusicLaunchConsumer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        if (openTimer != null) openTimer.dispose();
        clickLocked = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmusiclist, null);
        enableBackKey();
        // onCreateView can run again on the same instance, and EventBus throws if an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
    }


    /**
     * Returns the first position whose upper-cased sort key starts with letter, or -1 if none
     * does. Item counts must match pendingItems, and each sort key must be non-empty.
     */
    public int findPositionForLetter(int letter) {
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            String namemu = baseAppContent.getInstance().deviceManager.pendingItems.get(i).getSortKey();
            char firstchar = namemu.toUpperCase().charAt(0);
            if (firstchar == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // Posted after the base back handling so subscribers learn that this fragment has gone
        // back.
        EventBus.getDefault().post(new NamedValue("FRAGMENT_BACK_BTN_ACTION"));
    }

    /**
     * Runs on the main thread, so notifyDataSetChanged is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMessage(NamedValue typevalue) {
        switch (typevalue.getName()) {
            case "UP_POSITION_MUSIC_LIST":
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case "MUSIC_PLAY_STATE":
                return;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_title_left:
                onBackPressed();
                return;
            case R.id.music_title_right:
                startActivityFromRight(new Intent(getContext(),
                        NativeMusicActivity.class));
                return;
            default:
                return;
        }
    }
}

/*
 * Fragment that lists the device manager's sentItems in a RecyclerView and refreshes it when
 * EventBus posts list-change events. It registers with EventBus in onCreateView and unregisters in
 * onDestroy, where it also disposes any delayed open scheduled through scheduleDelayedAction. A
 * hidden letter side bar maps touched letters to positions through findPositionByLetter.
 */
package com.galratix.bluetoothble.activity;

import android.graphics.drawable.AnimationDrawable;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 播放列表
 */
public class RecentMusicList extends BaseFragment implements View.OnClickListener {

    private PullSeparateListView pullListView;
    private TextView dialogText;
    private AnimationDrawable animation;
    private int selectedIndex = -1;
    private SideBar sideBar;
    // 字母索引侧边栏（隐藏）
    private SideBar letterSideBar;
    private TextView letterDialogText;
    boolean isTimerOn = false;
    /**
     * Subscription for the pending delayed open; it is kept so onDestroy can dispose it before the
     * callback runs on a destroyed fragment.
     */
    private Disposable openTimer;
    RecyclerView recyclerView;
    RecyclerAdapterBase adapter;

    /**
     * Static entry point that forwards to the private instance method, giving same-package classes
     * access to it.
     */
    static void scheduleDelayedAction(RecentMusicList list, int delay) {
        list.scheduleDelayedAction(delay);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        pullListView = (PullSeparateListView) view.findViewById(R.id.play_list_queue1);
        recyclerView = (RecyclerView) view.findViewById(R.id.play_list_queue);
        dialogText = (TextView) view.findViewById(R.id.dialog);
        sideBar = (SideBar) view.findViewById(R.id.songename_sideBar);
        // The animation is synced with playback only when a music service exists.
        if (baseAppContent.getInstance().deviceManager.getMusicService() != null) {
            setAnimationRunning(baseAppContent.getInstance().deviceManager.getMusicService().isPlaying());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.music_item_divider));

        // The adapter is given the device manager's sentItems list, and the UP_* events below
        // refresh the rows from it with notifyDataSetChanged alone.
        adapter = new RecentMusicAdapter(this, getContext(), R.layout.localmusic_item, baseAppContent.getInstance().deviceManager.sentItems);

        recyclerView.setAdapter(adapter);


        // Uses the same view ids as sideBar and dialogText above, so both pairs of fields refer to
        // the same widgets; the bar starts hidden.
        letterSideBar = (SideBar) view.findViewById(R.id.songename_sideBar);
        letterSideBar.setVisibility(View.GONE);
        letterDialogText = (TextView) view.findViewById(R.id.dialog);
        letterSideBar.setTextView(letterDialogText);
        // 设置右侧触摸监听
        letterSideBar.setOnTouchingLetterChangedListener(new RecentMusicLetterListener(this));
    }


    /**
     * Emits once after delay milliseconds and delivers on the main thread to RecentMusicOpener,
     * replacing the stored subscription; for example, a delay of 300 fires after 300 ms.
     */
    private void scheduleDelayedAction(final int delay) {
        openTimer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecentMusicOpener(this));
    }

    /**
     * Starts or stops the frame animation only when its running state differs from the request; a
     * null animation is ignored.
     */
    private void setAnimationRunning(boolean value) {
        if (value) {
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        } else {
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }
    }

    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (openTimer != null) openTimer.dispose();
        isTimerOn = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmusiclist, null);
        enableBackKey();
        // Guarded because EventBus throws when an already registered subscriber registers again,
        // which would happen if the view were created again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);// 注册
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Returns the index of the first item whose upper-cased title starts with the given character
     * code, or -1 if none matches. For example, letter 'B' (66) with titles apple and banana gives
     * 1. The loop bound comes from the adapter's count, while the titles are read from sentItems.
     */
    public int findPositionByLetter(int letter) {

        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (baseAppContent.getInstance().deviceManager.sentItems.get(i).getTitle().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new NamedValue("FRAGMENT_BACK_BTN_ACTION"));
    }

    /**
     * 列表信息接收
     *
     * @param t
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMessage(NamedValue t) {
        // Delivered on the main thread because of ThreadMode.MAIN, which the adapter refresh
        // requires; MUSIC_PLAY_STATE is accepted but changes nothing.
        switch (t.getName()) {
            // 播放状态变化
            case "MUSIC_PLAY_STATE":
                break;
            // 播放列表发生变化
            case "UP_RECENT_MUSIC_LIST":
                // The adapter is created only in initViews, so events arriving before then are
                // dropped.
                if (adapter == null) {
                    break;
                }
                adapter.notifyDataSetChanged();
                break;
            case "UP_POSITION_MUSIC_LIST":
                if (adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_title_left:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}

package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.service.MusicPlayService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.media.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Local music: the phone's songs (MediaStore) listed and sorted on the music tab; a tap plays the
 * song and opens the player; next/prev/pause/modes; recent songs newest first, kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTabFragmentTest {
    /**
     * Every fake song reports this length through the media info provider below. Waits of SONG_MS
     * + 10 (3010 ms) run just past a song's end.
     */
    static final int SONG_MS = 3000;

    /** The phone's media store: four songs, one with an album. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Columns are id, title, artist, path and album. Only id 2 has an album. The array order
         * differs from the sorted order the music tab shows.
         */
        static final Object[][] SONGS = {
                {1L, "Yesterday", "The Beatles", "/sdcard/Music/yesterday.mp3", null},
                {2L, "夜曲", "周杰伦", "/sdcard/Music/yequ.mp3", "十一月的萧邦"},
                {3L, "123 Go", "Kids", "/sdcard/Music/123.mp3", null},
                {4L, "Apple", "Band", "/sdcard/Music/apple.mp3", null}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor holds only the columns the app asks for, and values for other columns are
            // dropped. Selection and sort order are ignored, so every query returns all four songs
            // in array order and any sorting is the app's.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Audio.Media._ID, song[0]).add(MediaStore.Audio.Media.TITLE, song[1])
                        .add(MediaStore.Audio.Media.ARTIST, song[2]).add(MediaStore.Audio.Media.DATA, song[3])
                        .add(MediaStore.Audio.Media.ALBUM, song[4]).add(MediaStore.Audio.Media.ALBUM_ID, song[0]);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void phone() {
        // The fake is registered under the media store authority before each test so the app's
        // queries reach it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
        // Every data source prepares with a 3000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        AppStart.idle();
    }

    static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) titles.add(item.getTitle());
        return titles;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MusicPlayService service() {
        return baseAppContent.getInstance().deviceManager.getMusicService();
    }

    /** A tap on the player; its messages wait for the next frame (the choreographer is paused there). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Lamp.idle(100);
    }

    /** The activity the app started after its 200 ms delay (a real-time Rx timer). */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        // The 200 ms delay runs on real time, so the test really sleeps twice that long. The idle
        // that follows delivers the timer's result on the main thread.
        Thread.sleep(400);
        Lamp.idle(0);
        ShadowChoreographer.setPaused(true); // frames by the clock: the player's album art turns forever
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the test builds it from the recorded
        // intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Lamp.idle(100);
        return activity;
    }

    @Test
    public void songsListedSortedPlayedAndRemembered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Lamp.idle(0);
        main.findViewById(R.id.home_rbtn_music).performClick();
        Lamp.idle(100);
        // All four fake songs are counted.
        assertEquals("4", text(main, R.id.local_play_count));
        main.findViewById(R.id.local_play_list).performClick();
        Lamp.idle(500);
        RecyclerView list = main.findViewById(R.id.play_list_queue);
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_songName)).getText().toString());
        // The expected order puts 夜曲 between Apple and Yesterday and the digit-led title last,
        // unlike the provider's array order.
        assertEquals(Arrays.asList("Apple", "夜曲", "Yesterday", "123 Go"), shown);

        // Position 1 in the sorted list is 夜曲, shown as artist-title.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        NativeMusicActivity player = opened(main, NativeMusicActivity.class);
        assertTrue(service().isPlaying());
        assertEquals("周杰伦-夜曲", text(player, R.id.song_name_show));

        // Next follows the sorted list: after 夜曲 comes Yesterday.
        click(player, R.id.player_next);
        assertEquals("The Beatles-Yesterday", text(player, R.id.song_name_show));
        click(player, R.id.player_pre);
        assertEquals("夜曲", service().getCurrentTitle());
        click(player, R.id.player_play);
        assertFalse(service().isPlaying());
        click(player, R.id.player_play);
        assertTrue(service().isPlaying());
        // One tap moves the mode to 1, single cycle, which is saved under "currentplaymode" and
        // toasted.
        click(player, R.id.player_mode);
        assertEquals(1, service().getPlayMode());
        assertEquals(1, baseAppContent.getInstance().getIntPref("currentplaymode", 0));
        assertEquals(main.getString(R.string.single_cycle), ShadowToast.getTextOfLatestToast());

        // recent songs: newest first, no duplicate; the entry page's top three; kept for the next start
        List<String> recent = Arrays.asList("夜曲", "Yesterday");
        // 夜曲 was played, then Yesterday, then 夜曲 again through prev, so 夜曲 heads the list and
        // appears only once.
        assertEquals(recent, titles(baseAppContent.getInstance().deviceManager.sentItems));
        assertEquals(recent, titles(baseAppContent.getInstance().deviceManager.queuedItems));
        // The lists are emptied so the new MainActivity start must refill them from the saved
        // copy.
        baseAppContent.getInstance().deviceManager.sentItems.clear();
        baseAppContent.getInstance().deviceManager.queuedItems.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(recent, titles(baseAppContent.getInstance().deviceManager.sentItems));
        assertEquals(recent, titles(baseAppContent.getInstance().deviceManager.queuedItems));
        // The path survives the restore along with the title.
        assertEquals("/sdcard/Music/yequ.mp3", baseAppContent.getInstance().deviceManager.sentItems.get(0).getPath());
    }

    @Test
    public void recentPageTapPlaysThatSong() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Lamp.idle(0);
        service().replacePlayList(baseAppContent.getInstance().deviceManager.pendingItems);
        service().play(0);
        service().play(2);
        main.findViewById(R.id.home_rbtn_music).performClick();
        Lamp.idle(100);
        // Two distinct songs were played: index 0, then index 2.
        assertEquals("2", text(main, R.id.recent_play_count));
        main.findViewById(R.id.recent_play_ly).performClick();
        Lamp.idle(500);
        RecyclerView list = main.findViewById(R.id.play_list_queue);
        // The list is newest first, so position 1 is the older play. That is index 0, which the
        // assertion shows is Apple, and the tap moves it back to the top.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        opened(main, NativeMusicActivity.class);
        assertEquals("Apple", service().getCurrentTitle());
        assertEquals(Arrays.asList("Apple", "Yesterday"), titles(baseAppContent.getInstance().deviceManager.sentItems));
    }

    /** The music tab's view made again, as a pager does (detach, attach), while each of its pages shows. */
    static void remakeMusicTab(MainActivity main) {
        // The music pages live in the child fragment manager of the fragment in fragmentmain.
        android.support.v4.app.FragmentManager pages = main.getSupportFragmentManager().findFragmentById(R.id.fragmentmain).getChildFragmentManager();
        for (android.support.v4.app.Fragment page : pages.getFragments()) {
            if (page instanceof MusicTabFragment) {
                // commitNow runs each step at once, so the view is torn down before attach makes a
                // new one.
                pages.beginTransaction().detach(page).commitNow();
                pages.beginTransaction().attach(page).commitNow();
            }
        }
        Lamp.idle(100);
    }

    @Test
    public void musicPagesWorkAfterTheirViewsAreRemade() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Lamp.idle(0);
        main.findViewById(R.id.home_rbtn_music).performClick();
        Lamp.idle(100);
        remakeMusicTab(main);
        main.findViewById(R.id.local_play_list).performClick();
        Lamp.idle(500);
        remakeMusicTab(main);
        main.findViewById(R.id.recent_play_ly).performClick();
        Lamp.idle(500);
        remakeMusicTab(main);
        // After three remakes the new views must still show the count and fill the list.
        assertEquals("4", text(main, R.id.local_play_count));
        main.findViewById(R.id.local_play_list).performClick();
        Lamp.idle(500);
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.play_list_queue)).getAdapter().getItemCount());
    }

    @Test
    public void listLeftBeforeThePlayerOpensThenTappedAgain() throws Exception {
        List<Throwable> crashes = new ArrayList<>();   // on a phone an error on the main thread ends the app
        // Only errors raised on the main thread count. Errors on other threads are ignored.
        RxJavaPlugins.setErrorHandler(e -> { if (Looper.myLooper() == Looper.getMainLooper()) crashes.add(e); });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Lamp.idle(0);
            service().replacePlayList(baseAppContent.getInstance().deviceManager.pendingItems);
            service().play(0);
            main.findViewById(R.id.home_rbtn_music).performClick();
            Lamp.idle(100);
            main.findViewById(R.id.recent_play_ly).performClick();
            Lamp.idle(500);
            TestScheduler timers = new TestScheduler();   // the 200 ms runs on the test's clock, not during the exit animation's frames
            // The handler is set just before the tap, so the timer that tap creates uses the
            // TestScheduler.
            RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
            ((RecyclerView) main.findViewById(R.id.play_list_queue)).findViewHolderForAdapterPosition(0).itemView.performClick();
            main.findViewById(R.id.back_layout).performClick();   // back within the 200 ms
            Lamp.idle(350);   // the list's exit animation ends (at once on a phone with animations off)
            // 400 ms is well past the 200 ms delay, so the timer fires after the list has gone. It
            // must raise no main-thread error and start nothing.
            timers.advanceTimeBy(400, TimeUnit.MILLISECONDS);
            Lamp.idle(0);
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertEquals(null, shadowOf(main).getNextStartedActivity());

            // The list must still work after the abandoned tap.
            main.findViewById(R.id.recent_play_ly).performClick();
            Lamp.idle(500);
            ((RecyclerView) main.findViewById(R.id.play_list_queue)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Exactly 200 ms reaches the delay, so the player opens.
            timers.advanceTimeBy(200, TimeUnit.MILLISECONDS);
            opened(main, NativeMusicActivity.class);
        } finally {
            // Restores the default schedulers and error handler for the tests that follow.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void modesAtListEndAndRecentRules() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Lamp.idle(0);
        MusicPlayService s = service();
        s.replacePlayList(baseAppContent.getInstance().deviceManager.pendingItems);
        // loop: the last song's end goes to the first; playback starts only once prepared
        s.setPlayMode(3);
        s.play(3);
        // Prepare finishes only when the looper runs, even with a zero preparation delay.
        assertFalse(s.isPlaying());
        Lamp.idle(0);
        assertTrue(s.isPlaying());
        // 3010 ms passes the 3000 ms end. Index 3 is the last of four songs, so loop wraps to 0.
        Lamp.idle(SONG_MS + 10);
        assertEquals(0, s.getCurrentIndex());
        // single: the song repeats; "next" still moves on (and wraps)
        s.setPlayMode(1);
        s.play(3);
        Lamp.idle(SONG_MS + 10);
        assertEquals(3, s.getCurrentIndex());
        // Even in single mode, next from the last index wraps to 0.
        s.playNext(true);
        assertEquals(0, s.getCurrentIndex());
        // random: another song
        s.setPlayMode(2);
        s.play(3);
        Lamp.idle(SONG_MS + 10);
        // The assertion holds on every run only if random mode never repeats the song that just
        // ended.
        assertNotEquals(3, s.getCurrentIndex());

        // recents: a replayed song moves to the top once; at most 100 kept, three on top
        List<MediaItem> many = new ArrayList<>();
        // 105 songs, five more than the 100 the recent list keeps.
        for (int i = 0; i < 105; i++) {
            MediaItem item = new MediaItem();
            item.setTitle("Song " + i);
            item.setPath("/sdcard/Music/" + i + ".mp3");
            many.add(item);
        }
        s.replacePlayList(many);
        for (int i = 0; i < 105; i++) s.play(i);
        // After plays 0 to 104 the list holds 104 down to 5. Replaying 50 moves it to the top and
        // keeps 100 entries.
        s.play(50);
        List<String> recent = titles(baseAppContent.getInstance().deviceManager.sentItems);
        assertEquals(100, recent.size());
        assertEquals(Arrays.asList("Song 50", "Song 104", "Song 103"), recent.subList(0, 3));
        assertEquals(recent.indexOf("Song 50"), recent.lastIndexOf("Song 50"));
        // The queued list holds only the top three.
        assertEquals(recent.subList(0, 3), titles(baseAppContent.getInstance().deviceManager.queuedItems));
        String saved = baseAppContent.getInstance().getStringPref("recentMusicList");
        // The saved JSON under "recentMusicList" holds the whole list in the same order.
        assertEquals(recent, titles(JSON.parseArray(saved, MediaItem.class)));
    }
}

package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The main screen's tabs switch pages and titles; the back key's branches.
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    MainActivity main;
    ViewPager pager;
    TextView title;

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void startMain() {
        // Settles the looper before and after the build, so posted setup work has run before the
        // pager and title are read.
        AppStart.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle();
        pager = main.findViewById(R.id.framg_view);
        title = main.findViewById(R.id.title_text);
    }

    @Test
    public void tabsSwitchPageAndTitle() {
        assertEquals(0, pager.getCurrentItem());
        assertEquals(main.getString(R.string.home_colorlight), title.getText().toString());

        main.findViewById(R.id.home_rbtn_scene).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.home_scene), title.getText().toString());

        main.findViewById(R.id.home_rtbn_set).performClick();
        // The settings tab is page 5, so page order does not follow tab order.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(main.getString(R.string.home_set), title.getText().toString());

        main.findViewById(R.id.home_rbtn_music).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.music_title).getVisibility());
        main.findViewById(R.id.music_title_online).performClick();
        // The online title switches to page 3.
        assertEquals(3, pager.getCurrentItem());

        main.findViewById(R.id.music_indicator).performClick();
        assertEquals(NativeMusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyListBackThenPressTwiceToLeave() {
        // senddata 1 puts the music list into a state where back goes up the list instead of
        // leaving.
        main.sendBroadcast(new Intent("com.xiankexun.bluetoothplay.MAIN_UP_CTL").putExtra("senddata", 1));
        AppStart.idle();
        // True means the key was consumed.
        assertTrue(back());
        // The first back press only broadcasts LIST_BACK.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "LIST_BACK".equals(i.getAction())));

        assertTrue(back());
        // The next press only warns with a toast.
        assertEquals(main.getString(R.string.doubleclicktips), ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees only what the third press starts.
        shadowOf(main).clearNextStartedActivities();
        assertTrue(back());
        // The press after the warning goes to the home screen.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    boolean back() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}

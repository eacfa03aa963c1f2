package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Online music - a site or a search opens in the WebView page, back goes back in it, close ends it.
@RunWith(RobolectricTestRunner.class)
public class WebPlayFragmentTest {
    MainActivity main;
    ViewPager pager;
    WebView web;

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Before
    public void openOnlineTab() {
        AppStart.idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle();
        pager = main.findViewById(R.id.framg_view);
        web = main.findViewById(R.id.tagreweb);
        main.findViewById(R.id.home_rbtn_music).performClick();
        main.findViewById(R.id.music_title_online).performClick();
        // Page 3 is the online page.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void siteTapLoadsItsUrlBackAndClose() {
        GridView grid = main.findViewById(R.id.web_play_list);
        // Position 1 is the second site, whose URL is the baidumusic string.
        grid.performItemClick(null, 1, 1);
        AppStart.idle();
        assertEquals(6, pager.getCurrentItem());
        assertEquals(main.getString(R.string.baidumusic), shadowOf(web).getLastLoadedUrl());
        assertTrue(main.webMode);

        // Once the WebView can go back, the back key goes back inside it instead of leaving the
        // page.
        shadowOf(web).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Close returns to the online page and ends web mode.
        main.findViewById(R.id.back_btn).performClick();
        AppStart.idle();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(main.webMode);
    }

    @Test
    public void searchLoadsKeywordUrlAndLocalTabEndsWebMode() {
        ((EditText) main.findViewById(R.id.searchinput)).setText("love song");
        main.findViewById(R.id.searchbtn).performClick();
        AppStart.idle();
        assertEquals(6, pager.getCurrentItem());
        assertEquals("http://music.baidu.com/search?key=love%20song", shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.music_title_local).performClick();
        AppStart.idle();
        // The local tab is page 2, and leaving the WebView this way also ends web mode.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(main.webMode);
    }
}

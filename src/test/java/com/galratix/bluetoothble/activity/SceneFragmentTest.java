package com.galratix.bluetoothble.activity;

import static app.ble.util.GattUuidNames.SEVENTH_UUID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Scenes: a tap on the scene tab's grid sends "BLMD"+index on characteristic 7 of a connected lamp;
 * the highlight survives leaving the tab and is cleared by a disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {
    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Test
    public void sceneTapSendsBlmdAndKeepsHighlight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Lamp.idle(0);
        Lamp.connect(activity);
        activity.findViewById(R.id.home_rbtn_scene).performClick();
        Lamp.idle(100);
        RecyclerView grid = activity.findViewById(R.id.sceneshowitem);
        // The scene page lives in the child fragment manager of the fragment in fragmentmain.
        SceneFragment scenes = null;
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentmain);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof SceneFragment) scenes = (SceneFragment) f;
        }

        icon(grid, 2).performClick();
        Lamp.assertSent(SEVENTH_UUID, 'B', 'L', 'M', 'D', 2);
        // selectedScene holds the tapped grid index.
        assertEquals(2, scenes.selectedScene);

        activity.findViewById(R.id.home_rbtn_light).performClick();
        activity.findViewById(R.id.home_rbtn_scene).performClick();
        Lamp.idle(100);
        // Switching tabs and back keeps the highlighted index.
        assertEquals(2, scenes.selectedScene);

        Lamp.disconnect();
        // A disconnect resets the highlight to -1.
        assertEquals(-1, scenes.selectedScene);
        byte[] last = Lamp.lamp.written();
        icon(grid, 4).performClick();
        // While disconnected a tap writes nothing, and the highlight stays at -1.
        assertSame(last, Lamp.lamp.written());
        assertEquals(-1, scenes.selectedScene);
    }

    private static View icon(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scene_icon);
    }
}

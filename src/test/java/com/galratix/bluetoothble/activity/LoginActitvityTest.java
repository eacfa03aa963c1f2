package com.galratix.bluetoothble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.galratix.bluetoothble.AppStart;
import com.galratix.bluetoothble.R;
import com.galratix.bluetoothble.base.baseAppContent;
import com.galratix.bluetoothble.view.PrivacyDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// First start from the launcher, privacy consent (and the policy page), permissions, then MainActivity.
@RunWith(RobolectricTestRunner.class)
public class LoginActitvityTest {

    @BeforeClass
    public static void host() {
        AppStart.bindServices();
    }

    @Test
    public void firstStartAgreeAndGrantEntersMain() throws Exception {
        LoginActitvity login = (LoginActitvity) AppStart.launch();
        PrivacyDialogFragment privacy = (PrivacyDialogFragment) login.getSupportFragmentManager().findFragmentByTag("privacy");
        assertTrue(privacy.getDialog().isShowing());

        privacy.getDialog().findViewById(R.id.privacy_link).performClick();
        // The privacy link opens the policy page.
        PrivacyActivity policy = (PrivacyActivity) AppStart.next(login, 0);
        assertTrue(((TextView) policy.findViewById(R.id.privacy_content)).getText().toString().startsWith("Privacy policy\n"));
        policy.findViewById(R.id.privacy_back).performClick();
        assertTrue(policy.isFinishing());

        privacy.getDialog().onBackPressed();    // only Agree closes it
        // Disagree, like back, leaves the dialog open.
        privacy.getDialog().findViewById(R.id.privacy_disagree).performClick();
        AppStart.idle();
        assertTrue(privacy.getDialog().isShowing());
        privacy.getDialog().findViewById(R.id.privacy_agree).performClick();
        AppStart.idle();
        // Agree removes the dialog and stores consent under AGREE_PRIVACY.
        assertFalse(privacy.isAdded());
        assertTrue(baseAppContent.getInstance().getBooleanPref("AGREE_PRIVACY"));

        AppStart.answerPermissions(login, true);
        assertEquals(MainActivity.class, AppStart.next(login, 1500).getClass());
        assertTrue(login.isFinishing());
        // the screens are portrait layouts: turning the phone recreates none of them
        for (ActivityInfo screen : login.getPackageManager().getPackageInfo(login.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The activity name is the failure message, so a failure names the screen that is not
            // portrait.
            assertEquals(screen.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.screenOrientation);
        }
    }

    @Test
    public void consentGivenSkipsDialogDeniedPermissionStaysSkipEnters() throws Exception {
        // Consent is stored before launch, so no privacy dialog is added.
        baseAppContent.getInstance().putPref("AGREE_PRIVACY", true);
        LoginActitvity login = (LoginActitvity) AppStart.launch();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("privacy"));

        AppStart.answerPermissions(login, false);
        // With the permission denied, nothing starts within 1500 ms.
        assertNull(AppStart.next(login, 1500));
        // The login screen stays open.
        assertFalse(login.isFinishing());

        login.findViewById(R.id.skip_btn).performClick();
        // Skip enters MainActivity even with the permission denied.
        assertEquals(MainActivity.class, AppStart.next(login, 100).getClass());
    }
}

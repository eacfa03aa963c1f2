package com.galratix.bluetoothble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galratix.bluetoothble.activity.LoginActitvity;
import com.galratix.bluetoothble.view.PrivacyDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app on Robolectric as a phone would and prints what the screen shows.
 * It does only the host's part: Robolectric creates the application from the manifest, the host
 * binds the services it asks for (robolectric.bindRealServices) and starts the launcher activity;
 * as the user it taps "Agree" and grants the permissions. The tests reuse these steps.
 */
public class AppStart {

    /**
     * Runs Run without a test runner and exits 0 only when it passed. bindServices must come
     * before the application is created.
     */
    public static void main(String[] args) {
        bindServices();
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            // The manifest's launcher is expected to be LoginActitvity; the cast fails otherwise.
            LoginActitvity login = (LoginActitvity) launch();
            show(login);
            PrivacyDialogFragment privacy = (PrivacyDialogFragment) login.getSupportFragmentManager().findFragmentByTag("privacy");
            // The privacy dialog is only present when its fragment was added; without it, the
            // agree step is skipped.
            if (privacy != null) {
                privacy.getDialog().findViewById(R.id.privacy_agree).performClick();
            }
            // Grants every requested permission that the manifest declares.
            answerPermissions(login, true);
            // Waits 1.5 s of real time for the login screen's timer, then shows the activity it
            // started.
            show(next(login, 1500));
        }
    }

    /** Android binds the services an application asks for; Robolectric does so when told to. */
    public static void bindServices() {
        // Must be set before Robolectric creates the application, which is why tests call it from
        // @BeforeClass.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Runs the service bindings and starts the launcher activity of the manifest. */
    public static Activity launch() throws Exception {
        // Idling first lets bindings queued at application start finish before the activity
        // starts.
        idle();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start and resume; the idle after it runs whatever those posted.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** The user answers the permission request the activity made last; Android denies, unasked, what the manifest does not declare. */
    public static void answerPermissions(Activity activity, boolean granted) throws Exception {
        idle();
        // Only the last request is answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        List<String> declared = Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            // A permission is granted only when granting was asked for and the manifest declares
            // it; everything else is denied.
            results[i] = granted && declared.contains(permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // The grant is also recorded on the application so later permission checks see it.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** After waiting (the app's timers are real time), starts the app's activity that this one started, or returns null. */
    public static Activity next(Activity from, long waitMillis) throws Exception {
        // This is a real sleep because the app's timers run on real time. The idle then runs what
        // they posted.
        Thread.sleep(waitMillis);
        idle();
        // Started intents are consumed in order. Those for other packages are skipped, and the
        // first one for this app is built and returned.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                idle();
                return next;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts the user sees: the activity's window, then a dialog over it. */
    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Hidden or fully off-screen views are skipped together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Checked compound buttons are marked "[x]".
            boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            System.out.println("  " + (checked ? "[x] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

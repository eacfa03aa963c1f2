package com.galratix.bluetoothble.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of installing and starting the app, which Robolectric picks up by this name in place
 * of baseAppContent: Android grants the manifest's install-time permissions and creates the manifest's
 * content providers (Picasso's) before the application, and each test is a new process, so the static
 * instance starts empty.
 */
public class TestbaseAppContent extends baseAppContent {
    /**
     * Takes the app's place in tests; nothing below may start the app before the permissions and
     * the provider exist.
     */
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The authority is the package name plus Picasso's suffix, matching the provider entry
        // Picasso's manifest declares.
        Robolectric.buildContentProvider(PicassoProvider.class).create(getPackageName() + ".com.squareup.picasso");
        ReflectionHelpers.setStaticField(baseAppContent.class, "instance", null);
        // Runs last, so the app's own start-up sees the granted permissions, the Picasso provider
        // and an empty instance.
        super.onCreate();
    }
}

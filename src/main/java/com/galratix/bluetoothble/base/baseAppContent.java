/*
 * Application subclass that builds the shared Bluetooth objects once and binds the Bluetooth
 * communication and music services at startup. Other code reaches it through getInstance and reads
 * deviceManager, dataSender and characteristics from it. It also wraps the default
 * SharedPreferences with typed getters and a single putPref setter.
 */
package com.galratix.bluetoothble.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ble.core.BluetoothController;
import app.ble.core.GattCharacteristicSet;
import app.ble.core.data.DataSender;

import com.galratix.bluetoothble.service.BluetoothCommService;
import com.galratix.bluetoothble.service.MusicPlayService;

import org.litepal.LitePalApplication;

public class baseAppContent extends LitePalApplication {


    /**
     * Set only by the first onCreate and stays null until then, so getInstance returns null before
     * the application is created.
     */
    private static baseAppContent instance;

    /**
     * Built at field initialization with this, before onCreate runs; the connection only stores
     * the reference until a bind completes.
     */
    private ServiceConnection bluetoothConnection = new BluetoothServiceConnection(this);
    public BluetoothController deviceManager;
    private ServiceConnection musicConnection = new MusicServiceConnection(this);
    public MusicPlayService musicService;
    public GattCharacteristicSet characteristics;
    public DataSender dataSender;

    public static baseAppContent getInstance() {
        return instance;
    }

    /**
     * When getPrefs returns null the result is 0, not defaultValue.
     */
    public int getIntPref(String key, int defaultValue) {
        return getPrefs() != null ? getPrefs().getInt(key, defaultValue) : 0;
    }

    public Boolean getBooleanPref(String key) {
        return getBooleanPref(key, false);
    }

    public Boolean getBooleanPref(String key, boolean defaultValue) {

        return getPrefs() != null ? getPrefs().getBoolean(key, defaultValue) : false;
    }

    public String getStringPref(String key, String defaultValue) {
        return getPrefs() != null ? getPrefs().getString(key, defaultValue) : "";
    }


    /**
     * The branches pick the editor method by runtime type. Any other type falls to the Integer
     * cast: for example, a Double throws ClassCastException, and null fails all instanceof tests,
     * so unboxing it throws NullPointerException.
     */
    public void putPref(String key, Object value) {
        if (getPrefs() != null) {
            SharedPreferences.Editor editor = getPrefs().edit();

            if (value instanceof String)
                editor.putString(key, (String) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float) value);
            else
                editor.putInt(key, (Integer) value);

            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    public int getIntPref(String key) {
        return getIntPref(key, 0);
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public String getStringPref(String key) {
        return getStringPref(key, "");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The guard keeps the first instance if onCreate ever runs again.
        if (instance == null)
            instance = this;
        // Order matters: the controller takes the characteristic set, and the sender takes the
        // controller.
        characteristics = new GattCharacteristicSet();
        deviceManager = new BluetoothController(getApplicationContext(), characteristics);
        dataSender = new DataSender(deviceManager);

        // Both services are bound only after deviceManager exists, because both connection
        // callbacks write into it. BIND_AUTO_CREATE starts each service if it is not running.
        Intent intent = new Intent(this, BluetoothCommService.class);
        bindService(intent, bluetoothConnection, BIND_AUTO_CREATE);

        intent = new Intent(this, MusicPlayService.class);
        bindService(intent, musicConnection, BIND_AUTO_CREATE);
    }


}

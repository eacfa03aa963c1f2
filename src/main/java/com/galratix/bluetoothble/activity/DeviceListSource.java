package com.galratix.bluetoothble.activity;

import c.b.g_2;

import app.voice.ContactsReader;
import app.voice.Contacts;

import java.util.List;

class DeviceListSource implements g_2<List<Contacts>> {

    final MainActivity activity;

    DeviceListSource(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(c.b.f_2<List<Contacts>> emitter) {
        emitter.a(ContactsReader.readContacts(activity.getApplicationContext()));
    }
}

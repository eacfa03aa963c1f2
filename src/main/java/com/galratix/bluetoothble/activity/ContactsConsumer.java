package com.galratix.bluetoothble.activity;

import app.voice.Contacts;

import com.galratix.bluetoothble.base.baseAppContent;

import java.util.List;

class ContactsConsumer implements io.reactivex.functions.Consumer<List<Contacts>> {

    final MainActivity activity;

    ContactsConsumer(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void accept(List<Contacts> contacts) {
        // Each emission replaces the controller's whole contact list.
        baseAppContent.getInstance().deviceManager.contacts = contacts;
    }
}

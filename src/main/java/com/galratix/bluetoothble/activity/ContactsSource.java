package com.galratix.bluetoothble.activity;

import io.reactivex.ObservableOnSubscribe;

import app.voice.ContactsReader;
import app.voice.Contacts;

import java.util.List;

class ContactsSource implements ObservableOnSubscribe<List<Contacts>> {

    final MainActivity activity;

    ContactsSource(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<Contacts>> emitter) {
        // Each subscription emits one snapshot. No completion is signalled.
        emitter.onNext(ContactsReader.readContacts(activity.getApplicationContext()));
    }
}

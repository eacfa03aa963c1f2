/*
 * Observable source that emits one empty string on subscribe and does not call onComplete, so
 * downstream receives a single item as a trigger.
 */
package com.galratix.bluetoothble.activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class EmptyStringSubscriber implements ObservableOnSubscribe<String> {
    final LoginActitvity activity;

    EmptyStringSubscriber(LoginActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emit) {
        emit.onNext("");
    }
}

/*
 * Caps an InputText at its maxBytes, counting bytes of the text in the platform default charset.
 * An edit that goes over the limit is rolled back to the last text that fit, and a short centred
 * toast is shown; an edit within the limit becomes the new fallback.
 */
package com.galratix.bluetoothble.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.galratix.bluetoothble.R;

class InputTextWatcher implements TextWatcher {

    final InputText inputText;

    InputTextWatcher(InputText inputText) {
        this.inputText = inputText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Counts bytes, not characters; with UTF-8 a CJK character counts as 3.
        if (s.toString().getBytes().length > inputText.maxBytes) {
            // The watcher is detached while the text is rewritten, because clear and append would
            // otherwise call afterTextChanged again. It is re-added afterwards.
            inputText.removeTextChangedListener(inputText.textWatcher);
            s.clear();
            s.append(inputText.lastValidText);
            inputText.toaster.show(inputText.getResources()
                    .getString(R.string.inputtexthint), Toast.LENGTH_SHORT, Gravity.CENTER);
            inputText.addTextChangedListener(inputText.textWatcher);
        } else {
            inputText.lastValidText = s.toString();
        }
    }

}

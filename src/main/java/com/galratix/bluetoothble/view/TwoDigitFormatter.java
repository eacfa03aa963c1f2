/*
 * Formats an int zero-padded to at least two digits, for example 7 becomes "07" and 123 stays
 * "123". One StringBuilder, Formatter and argument array are reused on every call instead of being
 * allocated each time.
 */
package com.galratix.bluetoothble.view;

import java.util.Formatter;
import java.util.Locale;

/**
 * Two Digit formatter, format integer 0-9 to string "00"-"09"
 */
final class TwoDigitFormatter implements NumberPicker.NumberFormatter {

    final StringBuilder builder = new StringBuilder();

    final Formatter formatter = new Formatter(builder,
            Locale.US);

    final Object[] args = new Object[1];

    @Override
    public String format(int value) {
        args[0] = value;
        // Formatter appends to the builder, so it is emptied first; otherwise formatting 5 then 7
        // would return "0507".
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}

/*
 * Shows a TimePickerDialog preset to an hour and a minute taken from the arguments Bundle, and
 * reports the chosen time to the listener given to setCallBack. Both must be set before the dialog
 * is created, because onCreateDialog reads the fields as they stand; without them it opens at 0:00
 * with no listener.
 */
package com.gb.atnfas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

public class TimePickerFragment extends DialogFragment {

    private int hour, minute;
    TimePickerDialog.OnTimeSetListener callback;

    // Restores a string obfuscated with a per-position character key
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x41be9));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5865f01e));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x781d64e9));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Whether the picker uses 24-hour mode follows the device's setting for the host activity.
        return new TimePickerDialog(getActivity(), callback, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void setArguments(Bundle args) {
        // The hour and minute are read as soon as the arguments are set; getInt yields 0 for a
        // missing key, and a null Bundle throws here.
        super.setArguments(args);
        hour = args.getInt(decode("").intern());
        minute = args.getInt(decode("").intern());
    }
    public void setCallBack(TimePickerDialog.OnTimeSetListener onTime) {
        callback = onTime;
    }
}

/*
 * Receives the hour (0 to 23) and minute from a time picker dialog and passes them to AutoMsg's
 * static setter for the start or end time.
 */
package com.miriza.yo.autoschedreply;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/** A rule's time picked: 0 its start time, 1 its end time. */
public class TimeCallbackListener implements TimePickerDialog.OnTimeSetListener {

    private final AutoMsg activity;
    private final int which;

    public TimeCallbackListener(AutoMsg activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Any value of which other than 0 sets the end time.
        if (which == 0) AutoMsg.setStartTimeText(activity, hourOfDay, minute);
        else AutoMsg.setEndTimeText(activity, hourOfDay, minute);
    }
}

/*
 * One class serves four fields; the field number fixed at construction picks which picker opens
 * when that field gains focus.
 */
package com.miriza.yo.autoschedreply;

import android.view.View;

/** A rule field focused opens its picker: 0 contacts, 1 groups, 2 start time, 3 end time. */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final AutoMsg activity;
    private final int field;

    public FocusChangeListener(AutoMsg activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so a picker opens only when the field gains focus.
        if (!hasFocus) return;
        switch (field) {
            case 0: activity.pickContacts(v); break;
            case 1: activity.pickGroupContacts(v); break;
            case 2: activity.showStartTimePicker(v); break;
            // Any field number other than 0, 1 or 2 opens the end time picker.
            default: activity.showEndTimePicker(v); break;
        }
    }
}

package com.miriza.yo.autoschedreply;

import android.widget.RadioGroup;

/** A rule's choice changed: 0 whom it replies to (sets the message state), 1 the repeat mode. */
public class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final AutoMsg activity;
    private final int group;

    public CheckChangeListener(AutoMsg activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (group == 0) AutoMsg.updateMessageState(activity, checkedId);
        else AutoMsg.setRecipientMode(activity, checkedId);
    }
}

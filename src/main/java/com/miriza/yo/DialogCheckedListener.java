package com.miriza.yo;

import android.widget.CompoundButton;

/** The chat's own media download switch: on opens its choices, off drops them. */
public class DialogCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final String jid;
    private final MediaDLCustomDialog dialog;

    public DialogCheckedListener(String jid, MediaDLCustomDialog dialog) {
        this.jid = jid;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) return;
        if (checked) dialog.action();
        else dialog.clear();
    }
}

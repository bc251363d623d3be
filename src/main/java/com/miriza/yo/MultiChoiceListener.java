package com.miriza.yo;

import android.content.DialogInterface;

/** A media kind ticked or unticked in the chat's download choices. */
public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    private final MediaDLCustomDialog dialog;
    private final int action;

    public MultiChoiceListener(MediaDLCustomDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface d, int which, boolean isChecked) {
        MediaDLCustomDialog.setSetting(dialog, which, isChecked);
    }
}

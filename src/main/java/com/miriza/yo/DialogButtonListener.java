/*
 * One listener class serves both dialog buttons; the button number fixed at construction picks the
 * action.
 */
package com.miriza.yo;

import android.content.DialogInterface;

/** The download choices' buttons: 0 saves them, 1 leaves them as they were. */
public class DialogButtonListener implements DialogInterface.OnClickListener {

    private final MediaDLCustomDialog dialog;
    private final int button;

    public DialogButtonListener(MediaDLCustomDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Any button value other than 0 reverts and dismisses, so only 0 ever saves.
        if (button == 0) MediaDLCustomDialog.saveSettings(dialog, d);
        else MediaDLCustomDialog.revertAndDismiss(dialog, d);
    }
}

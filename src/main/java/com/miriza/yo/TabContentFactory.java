/*
 * When the dialog button is clicked, copies the held text to the system clipboard.
 */
package com.miriza.yo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/** A dialog's copy button: puts the text on the clipboard. */
public class TabContentFactory implements DialogInterface.OnClickListener {

    private final String text;
    private final int action;

    public TabContentFactory(String text, int action) {
        this.text = text;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager cm = (ClipboardManager) yo.getCtx().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the text itself, and the new clip replaces whatever was on the
        // clipboard before.
        cm.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}

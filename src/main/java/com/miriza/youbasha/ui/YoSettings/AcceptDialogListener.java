/*
 * On any button press, sets a boolean in the private preferences to true, then dismisses the
 * dialog. The key is what dobhac.getString returns for a fixed number.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.content.DialogInterface;

import com.miriza.yo.dobhac;
import com.miriza.yo.shp;

/** The settings' notice accepted: it is not shown again. */
public class AcceptDialogListener implements DialogInterface.OnClickListener {

    private final AllSettings activity;
    private final int action;

    public AcceptDialogListener(AllSettings activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shp.setBooleanPriv(dobhac.getString(9056003117434424937L), true);
        dialog.dismiss();
    }
}

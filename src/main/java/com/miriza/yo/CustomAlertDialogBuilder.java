/*
 * Subclasses the platform builder only to narrow setTitle's return type.
 */
package com.miriza.yo;

import android.app.AlertDialog;
import android.content.Context;

/** The mod's alert dialog builder. */
public class CustomAlertDialogBuilder extends AlertDialog.Builder {

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returning this as the subclass keeps chained calls typed as CustomAlertDialogBuilder.
     */
    @Override
    public CustomAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }
}

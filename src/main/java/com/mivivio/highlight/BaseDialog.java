/*
 * Base Dialog for the highlight dialogs; it adds only string constants, which callers pass to
 * Report calls to name a dialog's type and the screen that opened it.
 */
package com.mivivio.highlight;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {

    /**
     * DIALOG_FROM_ values name where a dialog was opened; DIALOG_TYPE_ values name the kind of
     * dialog.
     */
    public static final String DIALOG_FROM_HIGHLIGHT_NOT_INSTALL = "highlightNotInstall";
    public static final String DIALOG_FROM_HIGHLIGHT_NOT_LOGIN = "highlightNotAuthenticate";
    public static final String DIALOG_FROM_HIGHLIGHT_AUTH_RESULT = "highlightAuthResult";
    public static final String DIALOG_FROM_FAB_HIGHLIGHT_BUTTON = "fabHighlightButton";
    public static final String DIALOG_FROM_CONVERSATION_ACTION_BAR = "conversationActionBar";
    public static final String DIALOG_TYPE_AUTH_RESULT = "authenticateResult";
    public static final String DIALOG_TYPE_DOWNLOAD = "download";
    public static final String DIALOG_TYPE_AUTHENTICATE = "authenticate";
    public static final String DIALOG_TYPE_FRIEND_INSTALLED_HL_DIALOG = "friendInstalledHLDialog";
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


}

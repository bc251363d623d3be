/*
 * Two constructors set up two roles: the first keeps the sticker button and the messenger's own
 * send listener, the second an activity and a number to share; onClick branches on action.
 */
package com.miriza.yo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 3: a sticker is sent only after the user confirms (then the messenger's own click runs);
 * 2: the chat info's share row shares the chat's number.
 */
public class StickerClickListener implements View.OnClickListener {

    private final View button;
    private final View.OnClickListener send;
    private final Activity activity;
    private final String number;
    private final int action;

    /**
     * In the sticker role activity and number stay null, so this constructor must not be used with
     * action 2.
     */
    public StickerClickListener(View button, View.OnClickListener send, int action) {
        this.button = button;
        this.send = send;
        this.activity = null;
        this.number = null;
        this.action = action;
    }

    public StickerClickListener(Activity activity, String number, int action) {
        this.button = null;
        this.send = null;
        this.activity = activity;
        this.number = number;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Action 2 opens the system share chooser with the number as plain text and no chooser
        // title.
        if (action == 2) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, number), null));
            return;
        }
        // Any other action asks first; only OK calls the stored send listener with the original
        // button, so the messenger sees the click as its own, and cancel does nothing.
        new AlertDialog.Builder(v.getContext())
                .setMessage(yo.getString("send_sticker_confirm"))
                .setPositiveButton(android.R.string.ok, (d, w) -> send.onClick(button))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

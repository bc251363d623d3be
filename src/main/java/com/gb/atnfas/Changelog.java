package com.gb.atnfas;

import android.app.AlertDialog;
import android.content.Context;

/** The "what's new" dialog of the update settings: names the mod's version. */
public class Changelog {

    private final Context context;

    public Changelog(Context context) {
        this.context = context;
    }

    public AlertDialog getLogDialog() {
        return new AlertDialog.Builder(context)
                .setTitle(GB.GBVersion)
                .setMessage(GB.Version1)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

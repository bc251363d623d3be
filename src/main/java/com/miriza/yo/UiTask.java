package com.miriza.yo;

import android.widget.Toast;

/** Tells the user on the main thread: 3 the media could not be downloaded. */
public class UiTask implements Runnable {

    private final int action;

    public UiTask(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        Toast.makeText(yo.getCtx(), yo.getString("media_download_failed"), Toast.LENGTH_SHORT).show();
    }
}

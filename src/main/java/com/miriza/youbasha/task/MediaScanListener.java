package com.miriza.youbasha.task;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Notes each file the media store has scanned again. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        android.util.Log.i("MediaScan", "scanned " + path);
    }
}

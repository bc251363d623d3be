/*
 * Wraps the download in a Runnable; run hands the activity and its executor to the static download
 * method.
 */
package com.miriza.yo;

import java.util.concurrent.ExecutorService;

/** Background work of the media preview: 2 downloads the media. */
public class ExecutorTask implements Runnable {

    private final MediaPreviewActivity activity;
    private final ExecutorService executor;
    private final int action;

    public ExecutorTask(MediaPreviewActivity activity, ExecutorService executor, int action) {
        this.activity = activity;
        this.executor = executor;
        this.action = action;
    }

    @Override
    public void run() {
        // The executor is passed along with the activity rather than used here.
        MediaPreviewActivity.downloadMedia(activity, executor);
    }
}

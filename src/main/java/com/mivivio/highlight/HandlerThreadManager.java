/*
 * Runs posted work on one background HandlerThread and starts that thread on the first post.
 * Calling quit stops the thread and replaces it with a new, unstarted one, so a later post starts
 * it again.
 */
package com.mivivio.highlight;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerThreadManager {

    private String threadName = "statusSynThread";
    private HandlerThread handlerThread  = new HandlerThread(threadName);
    private Handler handler;

    private volatile boolean started;


    public boolean isStarted() {
        return started;
    }

    public void postWork(Runnable runnable){
        if (!started) {
            start();
        }

        if (handler == null) {
            throw new RuntimeException("must first call start()");
        }

        // Each runnable runs on the background looper about 200 ms after it is posted.
        handler.postDelayed(runnable,200);

    }

    public boolean quit() {
        started = false;
        boolean quitted = handlerThread.quitSafely();
        handlerThread = new HandlerThread(threadName);
        return quitted;
    }

    public void start() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        started = true;
    }
}

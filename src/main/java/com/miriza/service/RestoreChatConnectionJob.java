/*
 * Keeps retrying a lost chat connection as a scheduled job. A start with job id 7, while no run is
 * active and the observer reports no connection, stores the parameters, posts a 30-second timeout,
 * registers a connection listener and asks the chat connection to connect. A connected callback or
 * the timeout then ends the run: a connection finishes without rescheduling, and the timeout
 * finishes and asks to be rescheduled. The jobParams field marks an active run, and each ending
 * path clears it and drops the listener, so later callbacks find nothing to finish.
 */
package com.miriza.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import com.lanvedor.util.Log;

import d.app.connection.ChatConnection;
import d.app.connection.ConnectionObserver;

@TargetApi(21)
public class RestoreChatConnectionJob extends JobService {
    /**
     * Non-null only while a run is in progress; onStartJob refuses a second start while it is set.
     */
    public JobParameters jobParams;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ChatConnection chatConnection = ChatConnection.getInstance();
    public final ConnectionObserver connectionObserver = ConnectionObserver.instance;

    // Runs when the connection did not come back in time; the job asks to be rescheduled.
    public final Runnable timeoutRunnable = () -> finishAndReschedule(this);
    public final ConnectionObserver.Listener connectionListener = connected -> onConnectionStateChanged(this, connected);

    @Override
    public void onCreate() {
        Log.i("RestoreChatConnectionJob/onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("RestoreChatConnectionJob/onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the system no work continues, so the job ends at once.
        if (params.getJobId() != 7 || this.jobParams != null || this.connectionObserver.isConnected()) {
            Log.i("RestoreChatConnectionJob/onStartJob nothing to do");
            return false;
        }
        this.jobParams = params;
        // 30000 ms is the 30-second window the connection has before the job gives up and asks for
        // a retry.
        this.handler.postDelayed(this.timeoutRunnable, 30000L);
        this.connectionObserver.addListener(this.connectionListener);
        this.chatConnection.connect(true, false, false, false, null, null, false, 0);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (this.jobParams != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.connectionObserver.removeListener(this.connectionListener);
            this.jobParams = null;
        }
        // Returning true asks the system to reschedule the job after it was stopped from outside.
        return true;
    }

    public static void finishAndReschedule(RestoreChatConnectionJob job) {
        JobParameters params = job.jobParams;
        if (params != null) {
            // The true flag asks the scheduler to run the job again later.
            job.jobFinished(params, true);
            job.connectionObserver.removeListener(job.connectionListener);
            job.jobParams = null;
        }
    }

    public static void onConnectionStateChanged(RestoreChatConnectionJob job, boolean connected) {
        if (connected) {
            // The timeout is removed first so it cannot also end the run. The finish is posted to
            // the main-looper handler, so it runs on the main thread like the timeout does.
            job.handler.removeCallbacks(job.timeoutRunnable);
            job.handler.post(() -> finishWithoutReschedule(job));
        }
    }

    public static void finishWithoutReschedule(RestoreChatConnectionJob job) {
        JobParameters params = job.jobParams;
        if (params != null) {
            job.jobFinished(params, false);
            job.connectionObserver.removeListener(job.connectionListener);
            job.jobParams = null;
        }
    }
}

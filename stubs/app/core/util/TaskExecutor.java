// Stand-in for the messenger's background executors (all names the screens use): runs work at once on the caller's thread, so runs and tests are deterministic.
package app.core.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable work) { work.run(); }

    @SuppressWarnings("unchecked")
    public <P> void execute(AsyncTask<P, ?, ?> task, P... params) { task.executeOnExecutor(this, params); }
}

// Stand-in for the messenger's executor over its background workers: hands work on to them.
package app.core.util;

public class WorkerExecutor extends TaskExecutor {
    private final BackgroundWorkers workers;

    public WorkerExecutor(BackgroundWorkers workers) { this.workers = workers; }

    @Override
    public void execute(Runnable work) { workers.execute(work); }
}

// Stand-in for the messenger's background workers provider.
package app.core.util;

public class BackgroundWorkersProvider {
    private static final BackgroundWorkers WORKERS = new BackgroundWorkers();

    public static BackgroundWorkers get() { return WORKERS; }
}

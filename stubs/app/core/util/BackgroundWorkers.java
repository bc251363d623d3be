// Stand-in for the messenger's background workers: the one TaskExecutor.
package app.core.util;

public class BackgroundWorkers extends TaskExecutor {
}

// Stand-in for the messenger's default task executor: the one TaskExecutor.
package app.core.util;

public class DefaultTaskExecutor extends TaskExecutor {
    private static final DefaultTaskExecutor INSTANCE = new DefaultTaskExecutor();

    public static DefaultTaskExecutor getInstance() { return INSTANCE; }
}

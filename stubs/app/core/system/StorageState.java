// Stand-in for the messenger's storage check: whether the media storage can be read (a test may set it unavailable).
package app.core.system;

public class StorageState {
    private static final StorageState INSTANCE = new StorageState();
    public volatile boolean available = true;

    public static StorageState getInstance() { return INSTANCE; }

    public boolean isAvailable() { return available; }
}

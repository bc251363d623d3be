// Stand-in for the messenger's file store (handed to the ad bitmap cache).
package d.app.storage;

public class FileStore {
    private static final FileStore INSTANCE = new FileStore();

    public static FileStore getInstance() { return INSTANCE; }
}

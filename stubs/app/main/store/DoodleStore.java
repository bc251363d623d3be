// Stand-in for the messenger's doodle sticker store (handed to a doodle as it loads).
package app.main.store;

public class DoodleStore {
    private static final DoodleStore INSTANCE = new DoodleStore();

    public static DoodleStore getInstance() { return INSTANCE; }
}

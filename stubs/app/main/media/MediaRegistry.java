// Stand-in for the messenger's media registry setup: nothing to register here.
package app.main.media;

public class MediaRegistry {
    public static void init() {
    }
}

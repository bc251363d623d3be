// Stand-in for the messenger's resource helper (handed to its toasts).
package app.main.resources;

public class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() { return INSTANCE; }
}

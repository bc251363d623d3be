// Stand-in for the messenger's app state holder (the gallery keeps one; no member is called).
package app.core;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() { return INSTANCE; }
}

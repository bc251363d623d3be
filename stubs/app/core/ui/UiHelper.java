// Stand-in for the messenger's UI helper.
package app.core.ui;

public class UiHelper {
    private static final UiHelper INSTANCE = new UiHelper();

    public static UiHelper getInstance() { return INSTANCE; }
}

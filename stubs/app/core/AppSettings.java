// Stand-in for the messenger's server-given settings the number check reads.
package app.core;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    public int minNumberLength = 4;
    public int maxNumberLength = 14;

    public static AppSettings getInstance() { return INSTANCE; }
}

// Stand-in for the messenger's clock.
package app.core.system;

public class Clock {
    private static final Clock INSTANCE = new Clock();

    public static Clock getInstance() { return INSTANCE; }

    public long currentTimeMillis() { return System.currentTimeMillis(); }
}

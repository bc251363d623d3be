// Stand-in for the messenger's precondition checks (one for every name the screens use).
package app.core.util;

public class Preconditions {
    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }

    public static <T> T checkNotNull(T o) {
        if (o == null) throw new NullPointerException();
        return o;
    }
}

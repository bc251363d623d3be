// Stand-in for the messenger's markup context (link styling for parsed text).
package app.core.markup;

public class MarkupContext {
    private static final MarkupContext INSTANCE = new MarkupContext();

    public static MarkupContext getInstance() { return INSTANCE; }
}

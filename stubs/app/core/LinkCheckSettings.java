// Stand-in for the messenger's suspicious-link settings (kept by the links tab, read by the link check).
package app.core;

public class LinkCheckSettings {
    private static final LinkCheckSettings INSTANCE = new LinkCheckSettings();

    public static LinkCheckSettings getInstance() { return INSTANCE; }
}

// Stand-in for the messenger's emoji images: none are drawn here, emoji stay text.
package app.core.emoji;

public class EmojiLoader {
    private static final EmojiLoader INSTANCE = new EmojiLoader();

    public static EmojiLoader getInstance() { return INSTANCE; }
}

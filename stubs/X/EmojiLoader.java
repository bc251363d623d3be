// Stand-in for the messenger's emoji image loader: loads no images.
package X;

public class EmojiLoader {
}

// Stand-in for the messenger's obfuscated jid checks the screens call.
package c.a.f;

import app.core.jid.MediaItem;

public class Da {
    /** true when there is no jid */
    public static boolean l(MediaItem jid) { return jid == null; }

    /** the two jids are the same */
    public static boolean c(MediaItem a, MediaItem b) { return a == null ? b == null : a.equals(b); }

    /** the jid's raw string, or null */
    public static String d(MediaItem jid) { return jid == null ? null : jid.getRawString(); }

    /** ImageViewCompat.setImageTintMode */
    public static void a(android.widget.ImageView view, android.graphics.PorterDuff.Mode mode) { androidx.core.widget.ImageViewCompat.setImageTintMode(view, mode); }

    /** ImageViewCompat.setImageTintList */
    public static void a(android.widget.ImageView view, android.content.res.ColorStateList tint) { androidx.core.widget.ImageViewCompat.setImageTintList(view, tint); }

    /** the jid is a broadcast list */
    public static boolean r(MediaItem jid) { return jid != null && jid.isBroadcast(); }
}

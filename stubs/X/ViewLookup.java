// Stand-in for the messenger's typed view lookups.
package X;

import android.view.View;
import android.widget.ImageView;

import com.miriza.TextEmojiLabel;

public class ViewLookup {
    public static TextEmojiLabel findTextEmojiLabel(View root, int id) { return (TextEmojiLabel) root.findViewById(id); }

    public static ImageView findImageView(View root, int id) { return (ImageView) root.findViewById(id); }
}

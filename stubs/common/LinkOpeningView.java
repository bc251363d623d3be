// Stand-in for the messenger's view whose links open through its link launcher (the view intent of the uri).
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

public class LinkOpeningView extends TextView {
    public static class LinkLauncher {
        public void openUri(Context context, Uri uri) { context.startActivity(new Intent(Intent.ACTION_VIEW, uri)); }
    }

    public final LinkLauncher linkLauncher = new LinkLauncher();

    public LinkOpeningView(Context context) { super(context); }
}

// Stand-in for the messenger's file provider: a file's content address to share.
package X;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUriHelper {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}

// Stand-in for the messenger's video length warning: a toast that the video will be trimmed.
package app.main;

import android.content.Context;
import android.widget.Toast;

public class VideoLimitWarning {
    private static final VideoLimitWarning INSTANCE = new VideoLimitWarning();

    public static VideoLimitWarning getInstance() { return INSTANCE; }

    public void showWarning(Context context) {
        Toast.makeText(context, com.miriza.R.string.video_too_long_trimmed, Toast.LENGTH_SHORT).show();
    }
}

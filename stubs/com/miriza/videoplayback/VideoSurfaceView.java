// Stand-in for the messenger's video surface: a plain dark view sized to the video's aspect.
package com.miriza.videoplayback;

import android.content.Context;
import android.view.View;

public class VideoSurfaceView extends View {
    public int videoWidth;
    public int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
        setBackgroundColor(0xff202020);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }
}

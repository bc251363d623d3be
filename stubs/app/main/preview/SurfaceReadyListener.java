// Stand-in for the messenger's video surface listener: a ready surface shows the video in place of the still.
package app.main.preview;

import android.view.View;

import com.miriza.videoplayback.VideoSurfaceView;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class SurfaceReadyListener {
    private final VideoPreviewFragment fragment;
    private final VideoSurfaceView surface;

    public SurfaceReadyListener(VideoPreviewFragment fragment, VideoSurfaceView surface) {
        this.fragment = fragment;
        this.surface = surface;
    }

    public void onSurfaceReady() {
        surface.setAlpha(1f);
        fragment.previewContainer.setVisibility(View.INVISIBLE);
    }
}

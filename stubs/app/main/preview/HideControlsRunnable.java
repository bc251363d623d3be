// Stand-in for the messenger's video preview: hides the controls once playing.
package app.main.preview;

import android.view.View;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class HideControlsRunnable implements Runnable {
    private final VideoPreviewFragment fragment;

    public HideControlsRunnable(VideoPreviewFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        if (fragment.player != null && fragment.player.isPlaying()) fragment.videoControls.setVisibility(View.INVISIBLE);
    }
}

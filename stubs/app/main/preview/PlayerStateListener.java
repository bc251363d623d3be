// Stand-in for the messenger's player state listener: a player that stops shows the play button.
package app.main.preview;

import android.view.View;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class PlayerStateListener {
    private final VideoPreviewFragment fragment;

    public PlayerStateListener(VideoPreviewFragment fragment) { this.fragment = fragment; }

    public void onPlayingChanged(boolean playing) {
        if (!playing) fragment.playButton.setVisibility(View.VISIBLE);
    }
}

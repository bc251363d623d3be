// Stand-in for the messenger's video preview tap: plays or pauses.
package app.main.preview;

import android.view.View;

import com.miriza.gallerypicker.VideoPreviewFragment;

public class PlayerClickListener implements View.OnClickListener {
    private final VideoPreviewFragment fragment;

    public PlayerClickListener(VideoPreviewFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) { fragment.togglePlayback(); }
}

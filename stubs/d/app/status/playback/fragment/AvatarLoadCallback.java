// Stand-in for the messenger's ad avatar callback: told when the advertiser's picture is in place.
package d.app.status.playback.fragment;

import com.miriza.status.playback.fragment.StatusPlaybackAdFragment;

public class AvatarLoadCallback {
    private final StatusPlaybackAdFragment fragment;
    public boolean fromServer;

    public AvatarLoadCallback(StatusPlaybackAdFragment fragment) { this.fragment = fragment; }

    public void onLoaded(boolean fromServer) { this.fromServer = fromServer; }
}

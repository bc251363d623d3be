// Stand-in for the messenger's video player: no decoder here; it keeps the play state and position and shows a plain surface.
package app.main.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.miriza.videoplayback.VideoSurfaceView;

public class VideoPlayer {
    public interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    public OnCompletionListener onCompletionListener;
    public final String path;
    private final VideoSurfaceView view;
    private boolean playing;
    private int position;
    public boolean gifMode;
    public boolean released;

    private VideoPlayer(Context context, String path) {
        this.path = path;
        this.view = new VideoSurfaceView(context);
    }

    public static VideoPlayer create(Context context, String path, boolean looping) { return new VideoPlayer(context, path); }

    public View getView() { return view; }

    public void play() { playing = true; }

    public void pause() { playing = false; }

    public boolean isPlaying() { return playing; }

    public void seekTo(int ms) { position = ms; }

    public int getPosition() { return position; }

    public void setGifMode(boolean gif) { gifMode = gif; }

    /** The frame shown: none without a decoder. */
    public Bitmap getCurrentFrame() { return null; }

    public void release() {
        playing = false;
        released = true;
    }
}

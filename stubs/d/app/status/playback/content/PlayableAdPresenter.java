// Stand-in for the messenger's playing ad card: keeps the playback progress and whether it plays.
package d.app.status.playback.content;

import android.content.Context;

import d.app.ads.StatusAd;

public class PlayableAdPresenter extends AdPresenter {
    public boolean playing;
    public int progress;
    public boolean completed;

    public PlayableAdPresenter(Context context, StatusAd ad) { super(context, ad); }

    public void pause() { playing = false; }

    public void resume() { playing = true; }
}

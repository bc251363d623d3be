// Stand-in for the messenger's ad card lifecycle: places the card and passes the page's states and progress on to it.
package d.app.status.playback.content;

import android.view.ViewGroup;

public class AdLifecycleHelper {
    public void attach(AdPresenter ap, ViewGroup content, Object owner, Object mediaState, Object playbackSettings) { }

    public void updateProgress(AdPresenter ap, int progress) {
        if (ap instanceof PlayableAdPresenter) ((PlayableAdPresenter) ap).progress = progress;
    }

    public void onActive(AdPresenter ap) { }

    public void onResumed(AdPresenter ap) {
        if (ap instanceof PlayableAdPresenter && !ap.paused) ((PlayableAdPresenter) ap).resume();
    }

    public void onStarted(AdPresenter ap) { }

    public void onStopped(AdPresenter ap) {
        if (ap instanceof PlayableAdPresenter) ((PlayableAdPresenter) ap).pause();
    }

    public void onShown(AdPresenter ap) {
        if (ap != null) ap.shown = true;
    }

    public void onCompleted(AdPresenter ap, int duration) {
        if (ap instanceof PlayableAdPresenter) {
            ((PlayableAdPresenter) ap).completed = true;
            ((PlayableAdPresenter) ap).progress = duration;
        }
    }
}

// Stand-in for the messenger's ad card factory: a playing card for each ad, its taps handed to the page's gesture listener.
package d.app.status.playback.content;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import d.app.ads.StatusAd;
import d.app.ads.StatusAdBitmapCache;

import com.miriza.status.playback.fragment.StatusPlaybackBaseFragment;

public class AdPresenterFactory {
    private static final AdPresenterFactory INSTANCE = new AdPresenterFactory();

    public static AdPresenterFactory getInstance() { return INSTANCE; }

    @SuppressLint("ClickableViewAccessibility")
    public AdPresenter create(StatusAd ad, StatusAdBitmapCache.Loader loader, StatusPlaybackBaseFragment.GestureListener gestures) {
        PlayableAdPresenter presenter = new PlayableAdPresenter(gestures.fragment().requireContext(), ad);
        presenter.view.setOnClickListener(v -> gestures.onTap(v.getWidth() / 2, v.getHeight() / 2));
        presenter.view.setOnLongClickListener(v -> gestures.onHold(v.getWidth() / 2, v.getHeight() / 2));
        return presenter;
    }
}

// Stand-in for the messenger's ad card in a status page: the ad's text on a card, with its pause and dialog state.
package d.app.status.playback.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import d.app.ads.StatusAd;

public class AdPresenter {
    public final StatusAd ad;
    public final View view;
    public boolean paused;
    public boolean dialogShown;
    public Rect anchor;
    public boolean shown;

    public AdPresenter(Context context, StatusAd ad) {
        this.ad = ad;
        TextView card = new TextView(context);
        card.setId(com.miriza.R.id.status_ad_card);
        card.setText(ad.text);
        card.setGravity(Gravity.CENTER);
        card.setTextColor(0xffffffff);
        card.setBackgroundColor(0xff37474f);
        this.view = card;
    }

    /** The "sponsored" mark shows over a card. */
    public boolean showsIndicator() { return true; }

    /** The card is its text: loaded once it has one. */
    public boolean isLoaded() { return ad.text != null; }

    public void setDialogShown(boolean value) { dialogShown = value; }

    public void setPaused(boolean value) { paused = value; }

    public void setAnchorRect(Rect rect) { anchor = rect; }

    public void onConfigurationChanged() { view.requestLayout(); }
}

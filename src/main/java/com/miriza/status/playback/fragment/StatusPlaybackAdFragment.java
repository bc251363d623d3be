/*
 * Plays one status ad inside status playback. The ad comes from the "ad" argument in b(Bundle),
 * which also creates the bitmap loader that avatar loading in a(View, Bundle) relies on and that
 * K() stops. getAdView builds the AdPresenter once through the factory and attaches it through
 * AdLifecycleHelper, and the lifecycle overrides forward their events to that helper. Whether the
 * ad is paused combines the base paused flag with dialogShown, which the listener callbacks of the
 * hide, identity and report dialogs set. The options menu offers hide and report items, and
 * a(MenuItem) builds the matching dialog for each.
 */
package com.miriza.status.playback.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.miriza.StatusAdsHideAdDialogFragment;
import com.miriza.StatusAdsIdentityDialogFragment;
import com.miriza.StatusAdsReportAdReasonDialogFragment;
import com.miriza.TextEmojiLabel;
import com.miriza.status.playback.StatusPlaybackActivity;
import com.miriza.yo.yo;
import com.lanvedor.util.Log;

import d.app.ads.AdDownloader;
import d.app.ads.AdEventLogger;
import d.app.ads.StatusAd;
import d.app.ads.StatusAdBitmapCache;
import d.app.locale.resources.LocalizedStrings;
import d.app.media.ImageLoader;
import d.app.media.PhotoManager;
import d.app.status.playback.content.AdLifecycleHelper;
import d.app.status.playback.content.AdPresenter;
import d.app.status.playback.content.AdPresenterFactory;
import d.app.status.playback.content.PlayableAdPresenter;
import d.app.status.playback.fragment.AvatarLoadCallback;
import d.app.storage.FileStore;
import app.core.util.Preconditions;
import d.e.a.c.c.c.da;

public class StatusPlaybackAdFragment extends StatusPlaybackBaseFragment implements StatusAdsHideAdDialogFragment.Listener, StatusAdsIdentityDialogFragment.Listener, StatusAdsReportAdReasonDialogFragment.Listener {
    /**
     * Null until getAdView first runs. Some methods null-check it, but the helper calls pass it on
     * as it is.
     */
    public AdPresenter adPresenter;
    /**
     * True while one of the ad dialogs is visible; it is ORed into every pause decision.
     */
    public boolean dialogShown;
    /**
     * Created in b(Bundle) and released in K(), so it is null outside that span.
     */
    public StatusAdBitmapCache.Loader bitmapLoader;
    /**
     * Set from the arguments in b(Bundle); toString covers the time before that.
     */
    public StatusAd ad;
    public final ImageLoader imageLoader = ImageLoader.getInstance();
    public final StatusAdBitmapCache bitmapCache;
    public final AdEventLogger eventLogger = AdEventLogger.getInstance();
    public final AdPresenterFactory adViewFactory;
    public final AdLifecycleHelper adLifecycleHelper;

    public StatusPlaybackAdFragment() {
        // The bitmap cache is shared and created lazily with double-checked locking.
        if (StatusAdBitmapCache.instance == null) {
            synchronized (StatusAdBitmapCache.class) {
                if (StatusAdBitmapCache.instance == null) {
                    StatusAdBitmapCache.instance = new StatusAdBitmapCache(FileStore.getInstance(), AdDownloader.getInstance());
                }
            }
        }
        this.bitmapCache = StatusAdBitmapCache.instance;
        this.adViewFactory = AdPresenterFactory.getInstance();
        this.adLifecycleHelper = new AdLifecycleHelper();
    }

    public static void onProfileTapped(StatusPlaybackAdFragment fragment, StatusAd ad, View v) {
        // The tap is logged first, then an identity dialog is built that carries the ad and
        // "tap_profile" as its source action.
        fragment.eventLogger.log(ad, "tap_profile");
        StatusAdsIdentityDialogFragment df = new StatusAdsIdentityDialogFragment();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putParcelable("ad", ad);
        dialogArgs.putString("source_action", "tap_profile");
        df.g(dialogArgs);
        da.a(fragment, df);
    }

    @Override
    public String getStatusId() {
        StatusAd statusAd = this.ad;
        Preconditions.checkNotNull(statusAd);
        return statusAd.id;
    }

    @Override
    public void K() {
        super.K();
        // Stopping the loader sets the thread's stopped flag, interrupts it, and clears the
        // pending requests so none are served after the view is gone.
        StatusAdBitmapCache.Loader bcl = this.bitmapLoader;
        if (bcl != null) {
            if (bcl.loaderThread != null) {
                Log.i("StatusAdBitmapCache/Loader stopping LoaderThread");
                StatusAdBitmapCache.LoaderThread thread = bcl.loaderThread;
                thread.stopped = true;
                thread.interrupt();
                bcl.loaderThread = null;
                bcl.pending.clear();
            }
            this.bitmapLoader = null;
        }
    }

    @Override
    public void M() {
        // Sets the lifecycle flag directly instead of calling the superclass.
        I = true;
        // With no playback host, the presenter gets position 0.
        int i = 0;
        if (getPlaybackHost() != null) {
            i = getPlaybackHost().getProgressPosition();
        }
        // The presenter gets its progress before it is marked active and resumed.
        this.adLifecycleHelper.updateProgress(this.adPresenter, i);
        this.adLifecycleHelper.onActive(this.adPresenter);
        this.adLifecycleHelper.onResumed(this.adPresenter);
    }

    @Override
    public void O() {
        super.O();
        AdPresenter ap = this.adPresenter;
        this.adLifecycleHelper.onStarted(ap);
    }

    @Override
    public void P() {
        super.P();
        AdPresenter ap = this.adPresenter;
        this.adLifecycleHelper.onStopped(ap);
    }

    @Override
    public boolean isPaused() {
        return paused || this.dialogShown;
    }

    @Override
    public boolean isContentLoaded() {
        return getAdView().isLoaded();
    }

    @Override
    public void updatePauseState() {
        AdPresenter ap = this.adPresenter;
        if (ap != null) {
            // The cast means every presenter reaching this point must be a PlayableAdPresenter,
            // otherwise a ClassCastException is thrown.
            ap.paused = paused || this.dialogShown;
            PlayableAdPresenter playable = (PlayableAdPresenter) ap;
            if (playable.paused) {
                playable.pause();
            } else {
                playable.resume();
            }
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        Preconditions.checkNotNull(this.ad);
        StatusPlaybackBaseFragment.ViewHolder callbacks = getViewHolder();
        // Ads show no segmented progress, so the bar is reset to 0 and given no provider.
        callbacks.progressBar.setPosition(0);
        callbacks.progressBar.setProgressProvider(null);
        AdPresenter ap = getAdView();
        // INVISIBLE hides the indicator but keeps its layout space.
        callbacks.indicator.setVisibility(ap.showsIndicator() ? View.VISIBLE : View.INVISIBLE);
        View adCardView = ap.view;
        // The views are replaced only when the first child is not already this ad view, so showing
        // the same ad again does not detach and re-add it.
        if (callbacks.content.getChildCount() == 0 || callbacks.content.getChildAt(0) != adCardView) {
            callbacks.content.removeAllViews();
            callbacks.content.addView(adCardView);
        }
        d.a.b.a.a.b(d.a.b.a.a.a("stAdsPlaybackFragment/view "), this.ad);
        callbacks.infoView.setVisibility(View.VISIBLE);
        callbacks.infoView.setText(localizedStrings.getString(com.miriza.R.string.sponsored));
        this.adLifecycleHelper.onShown(ap);
    }

    /**
     * Needs ad to be set; the first call creates the presenter with the ad, the bitmap loader and
     * a gesture listener and attaches it to the content container, and later calls return the same
     * one.
     */
    public AdPresenter getAdView() {
        Preconditions.checkNotNull(this.ad);
        StatusPlaybackBaseFragment.ViewHolder callbacks = getViewHolder();
        if (this.adPresenter == null) {
            AdPresenter ap = this.adViewFactory.create(this.ad, this.bitmapLoader, new AdGestureListener(this.ad));
            this.adLifecycleHelper.attach(ap, callbacks.content, J(), mediaState, playbackSettings);
            this.adPresenter = ap;
        }
        return this.adPresenter;
    }

    @Override
    public void a(Menu menuInflater) {
        // The two item ids are the ones a(MenuItem) checks for.
        menuInflater.add(0, com.miriza.R.id.menuitem_status_ad_hide_ad, 0, localizedStrings.getString(com.miriza.R.string.ads_menu_hide_ad));
        menuInflater.add(0, com.miriza.R.id.menuitem_status_ad_report_ad, 0, localizedStrings.getString(com.miriza.R.string.ads_menu_report_ad));
    }

    @Override
    public void a(View view, Bundle argument) {
        super.a(view, argument);
        StatusAd ad = this.ad;
        Preconditions.checkNotNull(ad);
        StatusPlaybackBaseFragment.ViewHolder callbacks = getViewHolder();
        // The listener captures this ad, so a tap on the avatar logs and opens the identity dialog
        // for it.
        View.OnClickListener cl = v -> onProfileTapped(this, ad, v);
        callbacks.avatarView.setOnClickListener(cl);
        callbacks.avatarView.setContentDescription(ad.advertiser.name);
        Context context = t();
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        // The avatar is loaded at the small avatar size, with the radius passed through
        // yo.setSQPC, and the callback gets this fragment.
        this.bitmapLoader.load(ad, callbacks.avatarView, resources.getDimensionPixelSize(com.miriza.R.dimen.small_avatar_size),
                yo.setSQPC(resources.getDimension(com.miriza.R.dimen.small_avatar_radius)), new AvatarLoadCallback(this));
        View rootView = K;
        PhotoManager.getInstance();
        LocalizedStrings.getInstance();
        TextEmojiLabel nameLabel = rootView.findViewById(com.miriza.R.id.name);
        nameLabel.setEmojiText(ad.advertiser.name, null, false, 0);
        nameLabel.refreshEmojis();
        // The loading view is shown, then hidden again in this same call once the ad view is in
        // place.
        callbacks.loadingView.setVisibility(View.VISIBLE);
        callbacks.progressBar.setCount(1);
        callbacks.progressBar.refresh();
        // Clearing first leaves the ad view as the only child, which is what onShown checks for.
        callbacks.content.removeAllViews();
        callbacks.content.addView(getAdView().view);
        // GONE, so the loading view takes no space once the ad view is in place.
        callbacks.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDialogVisibilityChanged(DialogFragment dialog, boolean shown) {
        // The flag is stored first so isPaused already reflects the dialog when the presenter is
        // updated.
        this.dialogShown = shown;
        AdPresenter ap = this.adPresenter;
        if (ap != null) {
            ap.setDialogShown(shown);
        }
        AdPresenter ap2 = this.adPresenter;
        if (ap2 != null) {
            // super.isPaused() gives the base state without the dialog flag. For example, if
            // playback is not paused but a dialog is shown, the presenter is still paused.
            ap2.setPaused(super.isPaused() || this.dialogShown);
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();
        AdPresenter ap = this.adPresenter;
        this.adLifecycleHelper.onActive(ap);
    }

    @Override
    public void setAnchorRect(Rect rect) {
        AdPresenter ap = this.adPresenter;
        if (ap != null) {
            ap.setAnchorRect(rect);
        }
    }

    @Override
    public void b(Bundle savedState) {
        super.b(savedState);
        // The Loader is an inner instance of the shared cache, so it loads through that cache.
        this.bitmapLoader = this.bitmapCache.new Loader();
        Bundle args = i;
        Preconditions.checkNotNull(args);
        // The ad is read from the "ad" argument and checked in one step.
        Preconditions.checkNotNull(this.ad = (StatusAd) args.getParcelable("ad"));
    }

    @Override
    public void onProgress(int duration) {
        this.adLifecycleHelper.updateProgress(this.adPresenter, duration);
    }

    public void onAction(String action) {
    }

    @Override
    public void onPlaybackCompleted(int duration) {
        StatusPlaybackFragment.Host s = getPlaybackHost();
        if (s != null) {
            // The host is told the ad finished before the helper gets the completion.
            s.onAdCompleted(this.ad);
        }
        this.adLifecycleHelper.onCompleted(this.adPresenter, duration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This may create the presenter if none exists yet.
        getAdView().onConfigurationChanged();
    }

    @Override
    public String toString() {
        StatusAd statusAd = this.ad;
        if (statusAd != null) {
            return statusAd.id;
        }
        // Used while no ad has been read from the arguments yet.
        return "status-ad-unknown";
    }

    @Override
    public boolean a(MenuItem item) {
        StatusAd ad;
        // Without this activity nothing is handled and false is returned.
        StatusPlaybackActivity p = (StatusPlaybackActivity) p();
        boolean handled = false;
        if (p != null) {
            handled = true;
            int id = item.getItemId();
            if (id == com.miriza.R.id.menuitem_status_ad_hide_ad) {
                da.a(this, new StatusAdsHideAdDialogFragment());
            } else if (id == com.miriza.R.id.menuitem_status_ad_report_ad) {
                ad = this.ad;
                StatusAdsReportAdReasonDialogFragment df = new StatusAdsReportAdReasonDialogFragment();
                Bundle reportDialogArgs = new Bundle();
                reportDialogArgs.putParcelable("ad", ad);
                df.g(reportDialogArgs);
                da.a(this, df);
            }
        }
        return handled;
    }

    /**
     * Tap and hold are both forwarded to the host with the ad's status id, with true for a tap and
     * false for a hold. Both return false when there is no host.
     */
    private class AdGestureListener extends StatusPlaybackBaseFragment.GestureListener {

        public AdGestureListener(StatusAd ad) {
            super();
        }

        @Override
        public void onRelease() {
        }

        @Override
        public boolean onTap(int x, int y) {
            StatusPlaybackAdFragment fragment = StatusPlaybackAdFragment.this;
            StatusPlaybackFragment.Host s = fragment.getPlaybackHost();
            return s != null ? s.onStatusTouched(fragment.getStatusId(), true, x, y) : false;
        }

        @Override
        public boolean onHold(int x, int y) {
            StatusPlaybackAdFragment fragment = StatusPlaybackAdFragment.this;
            StatusPlaybackFragment.Host s = fragment.getPlaybackHost();
            return s != null ? s.onStatusTouched(fragment.getStatusId(), false, x, y) : false;
        }
    }
}

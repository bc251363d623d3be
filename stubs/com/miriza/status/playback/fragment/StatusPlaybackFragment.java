// Stand-in for the messenger's status page type: the host screen it reports to.
package com.miriza.status.playback.fragment;

import d.app.ads.StatusAd;

public class StatusPlaybackFragment {
    /** The status playback screen. */
    public interface Host {
        int getProgressPosition();

        void onAdCompleted(StatusAd ad);

        boolean onStatusTouched(String statusId, boolean tap, int x, int y);
    }
}

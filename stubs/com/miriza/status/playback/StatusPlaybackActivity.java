// Stand-in for the messenger's status playback screen: shows the sponsored status of the run's extras (ad_id, advertiser, ad_text) and takes its page's reports.
package com.miriza.status.playback;

import android.os.Bundle;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

import com.miriza.R;
import com.miriza.status.playback.fragment.StatusPlaybackAdFragment;
import com.miriza.status.playback.fragment.StatusPlaybackFragment;

import d.app.ads.StatusAd;

public class StatusPlaybackActivity extends app.core.BaseActivity implements StatusPlaybackFragment.Host {
    public int progressPosition;
    public final List<String> touches = new ArrayList<>();
    public final List<StatusAd> completed = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_playback);
        if (savedInstanceState == null) {
            StatusAd ad = new StatusAd(getIntent().getStringExtra("ad_id"), getIntent().getStringExtra("advertiser"), getIntent().getStringExtra("ad_text"));
            StatusPlaybackAdFragment page = new StatusPlaybackAdFragment();
            Bundle args = new Bundle();
            args.putParcelable("ad", ad);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.status_playback_page, page).commitNow();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        StatusPlaybackAdFragment page = (StatusPlaybackAdFragment) getSupportFragmentManager().findFragmentById(R.id.status_playback_page);
        if (page != null && page.K != null) page.onShown();
    }

    @Override
    public int getProgressPosition() { return progressPosition; }

    @Override
    public void onAdCompleted(StatusAd ad) { completed.add(ad); }

    @Override
    public boolean onStatusTouched(String statusId, boolean tap, int x, int y) {
        touches.add(statusId + (tap ? " tap" : " hold"));
        return true;
    }
}

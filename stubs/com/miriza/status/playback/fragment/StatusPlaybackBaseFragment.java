// Stand-in for the messenger's status page base: the page's views (progress, avatar, name, content), its paused state, menu and the host it reports to, with the page calls under their obfuscated names.
package com.miriza.status.playback.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.locale.text.StringResources;

public abstract class StatusPlaybackBaseFragment extends Fragment {
    /** The page's progress bar: its segments and position. */
    public static class ProgressBar {
        public final View view;
        public int position;
        public int count;
        public Object provider;

        ProgressBar(View view) { this.view = view; }

        public void setPosition(int value) { position = value; }

        public void setProgressProvider(Object value) { provider = value; }

        public void setCount(int value) { count = value; }

        public void refresh() { view.invalidate(); }
    }

    public static class ViewHolder {
        public ProgressBar progressBar;
        public View indicator;
        public ViewGroup content;
        public TextView infoView;
        public ImageView avatarView;
        public View loadingView;
    }

    /** The page's taps and holds. */
    public abstract class GestureListener {
        public abstract void onRelease();

        public abstract boolean onTap(int x, int y);

        public abstract boolean onHold(int x, int y);

        public StatusPlaybackBaseFragment fragment() { return StatusPlaybackBaseFragment.this; }
    }

    public boolean paused;
    public final StringResources localizedStrings = StringResources.getInstance();
    public final Object mediaState = new Object();
    public final Object playbackSettings = new Object();
    /** getView() */
    public View K;
    /** the "super was called" flag */
    public boolean I;
    /** getArguments() */
    public Bundle i;
    private ViewHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this stub i is filled only here, so it stays null until onCreate, whereas androidx
        // Fragment's getArguments() returns the bundle once setArguments() has run.
        i = getArguments();
        setHasOptionsMenu(true);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.miriza.R.layout.status_playback_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // K is set only here and nothing in this stub clears it after onDestroyView, whereas
        // androidx Fragment's getView() returns null again once the view is destroyed.
        K = view;
        holder = new ViewHolder();
        holder.progressBar = new ProgressBar(view.findViewById(com.miriza.R.id.progress_bar));
        holder.indicator = view.findViewById(com.miriza.R.id.sponsored_indicator);
        holder.content = view.findViewById(com.miriza.R.id.status_content);
        holder.infoView = view.findViewById(com.miriza.R.id.info);
        holder.avatarView = view.findViewById(com.miriza.R.id.avatar);
        holder.loadingView = view.findViewById(com.miriza.R.id.loading);
        a(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // O(), M(), P() and K() set I, but nothing in this stub checks it, whereas androidx
        // Fragment throws SuperNotCalledException when a lifecycle override skips its super call.
        O();
    }

    @Override
    public void onResume() {
        super.onResume();
        M();
    }

    @Override
    public void onStop() {
        super.onStop();
        P();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        K();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { return a(item); }

    public ViewHolder getViewHolder() { return holder; }

    public StatusPlaybackFragment.Host getPlaybackHost() {
        return getActivity() instanceof StatusPlaybackFragment.Host ? (StatusPlaybackFragment.Host) getActivity() : null;
    }

    /** getContext() */
    public android.content.Context t() { return getContext(); }

    /** getActivity() */
    public androidx.fragment.app.FragmentActivity p() { return getActivity(); }

    /** getLayoutInflater() */
    public LayoutInflater J() { return getLayoutInflater(); }

    public abstract String getStatusId();

    /** onCreate */
    public void b(Bundle savedInstanceState) { }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) { }

    /** onStart */
    public void O() { I = true; }

    /** onResume */
    public void M() { I = true; }

    /** onStop */
    public void P() { I = true; }

    /** onDestroy */
    public void K() { I = true; }

    /** onCreateOptionsMenu */
    public void a(Menu menu) { }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) { return false; }

    public boolean isPaused() { return paused; }

    public boolean isContentLoaded() { return true; }

    /** The host pauses or resumes the page. */
    public void setPaused(boolean value) {
        paused = value;
        updatePauseState();
    }

    public void updatePauseState() { }

    /** The page becomes the one shown. */
    public void onShown() { }

    public void onActivated() { }

    public void setAnchorRect(Rect rect) { }

    public void onProgress(int position) { }

    public void onPlaybackCompleted(int duration) { }
}

package com.mivivio.mivivio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brineria.strangers.traffic.event.Reporter;
import com.mivivio.AppContextHolder;
import com.mivivio.coocoosp.SpManager;
import com.mivivio.coocoosp.SpWrapper;
import com.mivivio.report.ReportStrangers;
import com.mivivio.statuses.feed.StatusFeedRepository;

/** The mod's start and the shared things its screens reach: settings files and repositories. */
public class Mivivio {
    private static final SpContainer sSpContainer = new SpContainer();
    private static RepoContainer sRepoContainer;

    /** Called by the host when the app starts. */
    public static void init(Context context) {
        AppContextHolder.setContext(context);
        Reporter.INSTANCE.setReporter(ReportStrangers.INSTANCE);
    }

    /** The messenger's default settings, where the settings screens keep their values. */
    public static SharedPreferences getWASP() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    public static SpContainer getSpContainer() {
        return sSpContainer;
    }

    public static synchronized RepoContainer getRepoContainer() {
        if (sRepoContainer == null) {
            sRepoContainer = new RepoContainer();
        }
        return sRepoContainer;
    }

    public static class SpContainer {
        public SpWrapper getSpWrapper() {
            return SpManager.getSpWrapper();
        }
    }

    public static class RepoContainer {
        private final StatusFeedRepository statusFeedRepo = new StatusFeedRepository();

        public StatusFeedRepository getStatusFeedRepo() {
            return statusFeedRepo;
        }
    }
}

// Stand-in for the messenger's storage screen usage listener: applies a finished deletion of its chat, or reloads.
package app.main;

import app.core.jid.MediaItem;
import app.main.data.StorageManager;

import com.miriza.StorageUsageDetailActivity;

public class StorageUsageListener implements StorageManager.UsageListener {
    private final StorageUsageDetailActivity activity;

    public StorageUsageListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onUsageChanged(MediaItem jid, boolean reload) {
        if (!jid.equals(activity.contactJid)) return;
        activity.hasDeletePending = false;
        activity.setDeleteProgress(8, true, activity.titleTextColor);
        StorageUsageDetailActivity.applyDeletion(activity, reload);
    }
}

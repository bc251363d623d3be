// Stand-in for the messenger's storage screen "free up space" click: enters selection mode.
package app.main;

import android.view.View;

import com.miriza.StorageUsageDetailActivity;

public class ManageListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    public ManageListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.enterSelectionMode(); }
}

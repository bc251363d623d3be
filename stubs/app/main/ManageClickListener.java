// Stand-in for the messenger's storage screen "free up space" click (first form): enters selection mode.
package app.main;

import android.view.View;

import com.miriza.StorageUsageDetailActivity;

public class ManageClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    public ManageClickListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.enterSelectionMode(); }
}

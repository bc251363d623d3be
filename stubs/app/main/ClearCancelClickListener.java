// Stand-in for the messenger's storage screen "cancel" click: leaves selection mode.
package app.main;

import android.view.View;

import com.miriza.StorageUsageDetailActivity;

public class ClearCancelClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    public ClearCancelClickListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.exitSelectionMode(); }
}

// Stand-in for the messenger's storage screen "delete" click: asks for confirmation.
package app.main;

import android.view.View;

import com.miriza.StorageUsageDetailActivity;

public class ClearClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    public ClearClickListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.showDeleteConfirmation(); }
}

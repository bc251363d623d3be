// Stand-in for the messenger's storage screen delete confirmation: deletes the checked categories of the chat.
package app.main;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.miriza.StorageUsageDetailActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final StorageUsageDetailActivity activity;

    public DeleteConfirmListener(StorageUsageDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Set<Integer> categories = new HashSet<>();
        for (Map.Entry<Integer, StorageUsageDetailActivity.UsageRow> row : activity.rows.entrySet()) {
            if (row.getValue().isSelected()) categories.add(row.getKey());
        }
        activity.hasDeletePending = true;
        activity.setDeleteProgress(0, false, c.f.b.a.a(activity, com.miriza.R.color.disabled_text_color_lighter));
        activity.storageManager.deleteMessages(activity.contactJid, categories);
    }
}

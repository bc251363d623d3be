// Stand-in for the messenger's storage row animation end (icon shown): nothing follows it.
package app.main;

import android.animation.AnimatorListenerAdapter;

import com.miriza.StorageUsageDetailActivity;

public class ScaleInEndListener extends AnimatorListenerAdapter {
    public ScaleInEndListener(StorageUsageDetailActivity.UsageRow row) { }
}

// Stand-in for the messenger's storage row animation end (check box shown): nothing follows it.
package app.main;

import android.animation.AnimatorListenerAdapter;

import com.miriza.StorageUsageDetailActivity;

public class FadeInEndListener extends AnimatorListenerAdapter {
    public FadeInEndListener(StorageUsageDetailActivity.UsageRow row) { }
}

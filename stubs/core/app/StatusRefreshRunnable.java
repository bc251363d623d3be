// Stand-in for the messenger's refresh of the "last seen" line: shows it again and comes back after the screen's delay.
package core.app;

import com.miriza.AddContactResultActivity;

public class StatusRefreshRunnable implements Runnable {
    private final AddContactResultActivity activity;

    public StatusRefreshRunnable(AddContactResultActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.updateLastSeen();
        activity.mainHandler.postDelayed(this, activity.getRefreshDelay());
    }
}

// Stand-in for the messenger's connection listener on "add contact": once connected again, a lookup that failed is tried again.
package app.core;

import android.view.View;

import com.miriza.AddContactActivity;

public class AddContactConnectionListener implements ConnectionNotifier.Listener {
    private final AddContactActivity activity;

    public AddContactConnectionListener(AddContactActivity activity) { this.activity = activity; }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected && activity.statusError.getVisibility() == View.VISIBLE) AddContactActivity.onNumberChanged(activity);
    }
}

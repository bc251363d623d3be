// Stand-in for the messenger's contact-change listener of the saved-contact screen: shows the contact again.
package core.app;

import app.core.jid.MediaItem;

import com.miriza.AddContactResultActivity;

public class ContactUpdateListener implements ObserverRegistry.Listener {
    private final AddContactResultActivity activity;

    public ContactUpdateListener(AddContactResultActivity activity) { this.activity = activity; }

    @Override
    public void onContactChanged(MediaItem jid) { activity.refreshContact(); }
}

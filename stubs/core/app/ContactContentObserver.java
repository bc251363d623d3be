// Stand-in for the messenger's address book observer of the saved-contact screen: shows the contact again when it changes.
package core.app;

import android.database.ContentObserver;
import android.os.Handler;

import com.miriza.AddContactResultActivity;

public class ContactContentObserver extends ContentObserver {
    private final AddContactResultActivity activity;

    public ContactContentObserver(AddContactResultActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) { activity.refreshContact(); }
}

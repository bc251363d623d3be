// Stand-in for the messenger's call button on a phone row: opens the dialer on the number.
package core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import contacts.Contact;

public class SecondaryActionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Contact contact;

    public SecondaryActionClickListener(Activity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) { activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + contact.jid.user))); }
}

// Stand-in for the messenger's third button on a phone row: a text message to the number.
package core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import contacts.Contact;

public class ThirdActionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Contact contact;

    public ThirdActionClickListener(Activity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) { activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+" + contact.jid.user))); }
}

// Stand-in for the messenger's invite button on a phone row: a text message inviting the number.
package core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriza.R;

import phonebook.model.contact.details.data.AddressBookContact;

public class InviteClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AddressBookContact.Phone phone;

    public InviteClickListener(Activity activity, AddressBookContact.Phone phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.number))
                .putExtra("sms_body", activity.getString(R.string.invite_text)));
    }
}

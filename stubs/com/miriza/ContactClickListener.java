// Stand-in for the messenger's attachment button for a contact: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ContactClickListener implements View.OnClickListener {
    private final Activity activity;

    public ContactClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_PICK).setType(android.provider.ContactsContract.Contacts.CONTENT_TYPE));
    }
}

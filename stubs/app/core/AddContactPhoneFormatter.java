// Stand-in for the messenger's phone field watcher on "add contact": formats the number as the country writes it, then looks it up again.
package app.core;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;

import com.miriza.AddContactActivity;

public class AddContactPhoneFormatter extends PhoneNumberFormattingTextWatcher {
    private final AddContactActivity activity;

    public AddContactPhoneFormatter(AddContactActivity activity, String region) {
        super(region == null ? "ZZ" : region);
        this.activity = activity;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        AddContactActivity.onNumberChanged(activity);
    }
}

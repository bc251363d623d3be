// Stand-in for the messenger's country code field watcher on "add contact": names the country, sets the number format, looks up again.
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import app.core.util.CountryPhoneUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.miriza.AddContactActivity;

public class AddContactCountryCodeWatcher implements TextWatcher {
    private final AddContactActivity activity;

    public AddContactCountryCodeWatcher(AddContactActivity activity) { this.activity = activity; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        String cc = s.toString().trim();
        activity.countryCode = cc;
        if (CountryPhoneUtils.isValidCountryCode(cc)) {
            activity.isoCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(cc));
            activity.countryView.setText(activity.phoneFormatter.getCountryName(activity.stringResolver, activity.isoCode));
        } else {
            activity.isoCode = null;
            activity.countryView.setText("");
        }
        activity.setCountryFormatter(activity.isoCode);
        AddContactActivity.onNumberChanged(activity);
    }
}

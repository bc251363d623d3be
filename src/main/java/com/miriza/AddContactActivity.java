/*
 * Lets the user enter a country code and phone number, checks that number in the background, shows
 * whether it is already a saved contact or has an account, and then hands it to the system contact
 * editor. onNumberChanged clears the status, validates the input, cancels any running
 * ContactLookupTask and starts a new one on lookupExecutor. The task's answer returns through
 * applyLookupResult, which ignores answers for a number no longer on screen. currentJid is the
 * state these steps share: only a successful lookup sets it, and it decides which phone, name and
 * jid the insert intent and the final result carry. Request code 1 is the country picker and 2 is
 * the contact editor, and onActivityResult handles both.
 */
package com.miriza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvedor.util.Log;

import d.e.c.a.n;
import app.core.AddContactConnectionListener;
import app.core.AddContactContextMenuListener;
import app.core.AddContactCountryCodeWatcher;
import app.core.AddContactErrorClickListener;
import app.core.AddContactPhoneFormatter;
import app.core.AppSettings;
import app.core.BaseActivity;
import app.core.ConnectionNotifier;
import app.core.LayoutInflaterHelper;
import app.core.Toaster;
import app.core.WaitTimeoutException;
import app.core.WrappedDrawable;
import app.core.connection.ConnectionManager;
import contacts.Contact;
import app.core.contact.ContactStore;
import app.core.contactinfo.ContactNameFormatter;
import app.core.contactinfo.JidPhoneFormatter;
import app.core.contactinfo.lookup.ContactLookupRequester;
import app.core.contactinfo.lookup.LookupMode;
import app.core.contactinfo.lookup.LookupResult;
import app.core.contactinfo.lookup.LookupUser;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import app.core.phone.PhoneNumberValidator;
import app.core.system.Permissions;
import app.core.locale.text.StringResources;
import app.core.util.BackgroundWorkers;
import app.core.util.BackgroundWorkersProvider;
import app.core.util.CountryPhoneUtils;
import app.core.util.Preconditions;
import app.core.util.WorkerExecutor;

import java.lang.ref.WeakReference;

/**
 * An activity allowing users to look up a phone number and add it as a contact to the address book.
 */
public class AddContactActivity extends BaseActivity {

    public final Toaster toaster = Toaster.getInstance();
    public final BackgroundWorkers contactsHelper = BackgroundWorkersProvider.get();
    public final CountryPhoneUtils phoneFormatter = CountryPhoneUtils.getInstance();
    public final ContactStore contactsStore = ContactStore.getInstance();
    public final ContactNameFormatter contactNameFormatter = ContactNameFormatter.getInstance();
    public final StringResources stringResolver = StringResources.getInstance();
    public final ConnectionNotifier connectionObserver = ConnectionNotifier.INSTANCE;
    public final AppSettings settings = AppSettings.getInstance();
    public final Permissions permissionChecker = Permissions.getInstance();
    /**
     * Lookup tasks run on this executor, which is built over the shared background workers instead
     * of the default AsyncTask pool.
     */
    public final WorkerExecutor lookupExecutor = new WorkerExecutor(contactsHelper);

    /**
     * Cap on finished lookups for one activity instance. applyLookupResult counts each finished
     * task, and once lookupAttempts reaches 4, onNumberChanged shows the error view instead of
     * starting another task. A task cancelled with cancel(true) does not reach onPostExecute, so
     * it is not counted.
     */
    private static final int MAX_LOOKUP_COUNT = 4;

    public WaEditText phoneInput;
    public WaEditText countryCodeInput;
    public TextWatcher formatterWatcher;
    public String countryCode;
    public String isoCode;
    public TextView statusDescription;
    public View statusIcon;
    public View statusError;
    public AddContactActivity.ContactLookupTask lookupTask;
    public View progressView;
    public TextView countryView;
    /**
     * Account id of the number confirmed by the last successful lookup. It is cleared whenever the
     * number changes, and when it is set it is used instead of the typed text in the insert intent
     * and in the result.
     */
    public MediaItem currentJid;
    /**
     * Counts finished lookup tasks, including ones whose answer was null because of a timeout or
     * an interrupt.
     */
    public int lookupAttempts;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives connection changes only
     * while the activity exists.
     */
    public final ConnectionNotifier.Listener connectionListener = new AddContactConnectionListener(this);

    /**
     * Swaps the as-you-type formatter on the phone field for the given region code. The previous
     * watcher is removed first, so two formatters never rewrite the same text.
     */
    public final void setCountryFormatter(String s) {
        Log.i("add-contact/country: " + s);
        try {
            if (formatterWatcher != null) {
                phoneInput.removeTextChangedListener(formatterWatcher);
            }
            formatterWatcher = new AddContactPhoneFormatter(this, s);
            phoneInput.addTextChangedListener(formatterWatcher);
        } catch (NullPointerException p) {
            Log.e("add-contact/formatter-exception", p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Request code 1 comes from openCountryPicker and 2 from openAddContactIntent.
        switch (requestCode) {
            case 1:
                if (responseCode == RESULT_OK) {
                    // The picker returns the calling code, the region code that the new formatter
                    // uses, and the country name to display.
                    countryCode = intent.getStringExtra("cc");
                    isoCode = intent.getStringExtra("iso");
                    String countryName = intent.getStringExtra("country_name");
                    countryCodeInput.setText(countryCode);
                    countryView.setText(countryName);
                    setCountryFormatter(isoCode);
                }
                break;
            case 2:
                // If the contact editor is cancelled, this screen stays open and no result is set.
                if (responseCode != RESULT_OK || intent == null) {
                    return;
                }
                // When read-contacts permission is missing, the screen closes without setting a
                // result.
                if (permissionChecker.checkPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    Log.w("add-contact/activity-result/read-contacts-permission-denied");
                    finish();
                    return;
                }
                Uri uri = intent.getData();
                if (uri == null) {
                    Log.w("add-contact/activity-result/no-uri");
                    finish();
                    return;
                }
                // A raw-contact URI is turned into the lookup URI of its aggregate contact, so the
                // caller receives a lookup URI rather than a raw-contact one.
                if (uri.toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString())) {
                    uri = ContactsContract.RawContacts.getContactLookupUri(getContentResolver(), uri);
                }
                Log.i("add-contact/activity-result uri:" + uri);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("uri", uri);
                // A confirmed jid takes priority: the phone is derived from the jid and the jid is
                // passed along. Otherwise only the typed full number is returned.
                if (currentJid != null) {
                    resultIntent.putExtra("jid", currentJid.getRawString());
                    resultIntent.putExtra("phone", JidPhoneFormatter.format(currentJid));
                } else {
                    resultIntent.putExtra("phone", getFullPhone());
                }
                setResult(RESULT_OK, resultIntent);
                finish();
                // Zero for both animations, so this screen closes without a transition once the
                // editor returns.
                overridePendingTransition(0, 0);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(stringResolver.getString(R.string.title_new_contact));

        setContentView(R.layout.activity_add_contact);

        c.a.a.a actionBar = x();
        Preconditions.checkNotNull(actionBar);
        actionBar.c(true);

        setContentView(LayoutInflaterHelper.inflate(stringResolver, getLayoutInflater(), R.layout.activity_add_contact, null, false, new int[]{
                R.id.registration_fields
        }));
        statusDescription = findViewById(R.id.status_description);
        statusIcon = findViewById(R.id.status_icon);
        statusError = findViewById(R.id.status_error);
        progressView = findViewById(R.id.progress);
        countryCodeInput = findViewById(R.id.registration_cc);
        countryView = findViewById(R.id.registration_country);
        countryView.setBackgroundDrawable(new WrappedDrawable(c.f.b.a.c(this, R.drawable.abc_spinner_textfield_background_material)));
        phoneInput = findViewById(R.id.registration_phone);
        LayoutInflaterHelper.prepareInput(phoneInput);
        statusError.setOnClickListener(new AddContactErrorClickListener(this));
        // The country-code field accepts at most 3 characters and the phone field at most 17.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(3);
        countryCodeInput.setFilters(filters);
        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new InputFilter.LengthFilter(17);
        phoneInput.setFilters(filters2);
        countryCodeInput.addTextChangedListener(new AddContactCountryCodeWatcher(this));
        countryView.setOnClickListener(view -> openCountryPicker(this, view));
        // Starts with the user's own calling code. If that is empty, focus goes to the
        // country-code field so it is filled first; otherwise focus goes straight to the phone
        // field.
        countryCode = selfInfo.getCountryCode();
        countryCodeInput.setText(countryCode);
        AddContactContextMenuListener contextMenuListener = new AddContactContextMenuListener(this);
        countryCodeInput.setOnContextMenuListener(contextMenuListener);
        phoneInput.setOnContextMenuListener(contextMenuListener);
        if (TextUtils.isEmpty(countryCode)) {
            countryCodeInput.requestFocus();
        } else {
            phoneInput.requestFocus();
        }
        ((Button) findViewById(R.id.registration_submit)).setOnClickListener(view -> openAddContactIntent(this, view));
        connectionObserver.register(connectionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connectionObserver.unregister(connectionListener);
    }


    /**
     * Join a {@code country code} and {@code phone number}.
     *
     * @param countryCode (optional) the country calling code
     * @param phoneNumber the phone number
     * @return the full phone number
     */
    public static String joinCountryNumber(String countryCode, String phoneNumber) {
        // For example, code "1" and number "5550100" give "+15550100". An empty or null code
        // returns the number unchanged, with no plus sign.
        return !TextUtils.isEmpty(countryCode) ? ("+" + countryCode + phoneNumber) : phoneNumber;
    }

    /**
     * Returns the full number in format: {country code}{phone number}
     *
     * @return Full number
     */
    public final String getFullPhone() {
        // Uses the trimmed country-code text and the phone text passed through c.a.f.r.g. These
        // are the same inputs onNumberChanged uses to build the lookup number, so
        // applyLookupResult can compare the two strings with equals.
        return joinCountryNumber(countryCodeInput.getText().toString().trim(), (c.a.f.r.g(phoneInput
                .getText().toString())));
    }

    /**
     * Update the contact's current status using the stored contact of the current jid.
     */
    public static void refreshContactStatus(AddContactActivity addContactActivity) {
        Contact contact;
        MediaItem groupJid = addContactActivity.currentJid;
        if (groupJid == null) {
            contact = null;
        } else {
            contact = addContactActivity.contactsStore.getContact(groupJid);
        }
        // Nothing changes when no jid is known or the store has no contact for it. Otherwise the
        // text reports a saved address-book entry first and account status second, and the icon
        // follows hasAccount.
        if (contact != null) {
            String value = contact.addressBookEntry != null ? addContactActivity.stringResolver.getString(R.string.add_contact_already_in_contacts)
                    : contact.hasAccount ? addContactActivity.stringResolver.getString(R.string.add_contact_wa_account)
                    : addContactActivity.stringResolver.getString(R.string.add_contact_not_wa_account);
            addContactActivity.statusIcon.setVisibility(contact.hasAccount ? View.VISIBLE : View.GONE);
            addContactActivity.statusDescription.setText(value);
        }
    }

    /**
     * Look up the region of a phone number given by a {@code country code} and an
     * {@code origin phone number}.
     *
     * @param countryCode        the country calling code
     * @param originPhoneNumber  the national phone number
     * @return the region code, or "ZZ" when the country code or the phone number is invalid.
     */
    public static String formatPhoneNumber(String countryCode, String originPhoneNumber) {
        // "ZZ" is the single failure value: it is returned for an invalid calling code and also
        // for a parse failure, so callers only need to test for it.
        if (!CountryPhoneUtils.isValidCountryCode(countryCode)) {
            return "ZZ";
        }
        try {
            n phoneUtil = n.a();
            d.e.c.a.r phone = phoneUtil.a("+" + countryCode + originPhoneNumber, (String) null);
            return CountryPhoneUtils.getRegionCode(Integer.toString(phone.g()), phoneUtil.a(phone));
        } catch (d.e.c.a.c e) {
            return "ZZ";
        }
    }

    /**
     * Checks one full number in the background. The activity is held weakly so a pending task does
     * not keep a finished activity alive, and onPostExecute drops the answer when the activity is
     * gone.
     */
    private static class ContactLookupTask extends AsyncTask<Void, Void, Pair<LookupResult, LookupUser>> {
        public final String phoneNumber;
        public final WeakReference<AddContactActivity> activityRef;
        public final JidFactory jidResolver = JidFactory.getInstance();
        public final ContactStore contactsStore = ContactStore.getInstance();
        public final ConnectionManager contactStatusRequester = ConnectionManager.getInstance();
        public final ContactLookupRequester verifyNumberRequester = ContactLookupRequester.getInstance();

        public ContactLookupTask(AddContactActivity activity, String phoneNumber) {
            activityRef = new WeakReference<>(activity);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public Pair<LookupResult, LookupUser> doInBackground(Void... params) {

            MediaItem groupJid = jidResolver.fromPhoneNumber(phoneNumber);
            Preconditions.checkNotNull(groupJid);
            Contact contact = contactsStore.getContact(groupJid);
            // Already in the address book: answer from the stored contact
            if (contact != null && contact.addressBookEntry != null) {
                LookupUser userInfo = new LookupUser();
                // Status 1 marks a number with an account and 2 one without, which are the values
                // applyLookupResult tests.
                userInfo.status = contact.hasAccount ? 1 : 2;
                userInfo.jid = contact.jid;
                try {
                    // Short pause before answering from the store. An interrupt from cancel(true)
                    // makes the task return null.
                    Thread.sleep(300);
                } catch (InterruptedException interruptedException) {
                    return null;
                }
                return Pair.create(LookupResult.SUCCESS, userInfo);
            }
            try {
                // Waits up to 32 seconds for a connection. A timeout returns null, which
                // applyLookupResult treats as no answer.
                contactStatusRequester.awaitConnection(32000L);
            } catch (WaitTimeoutException protocolException) {
                return null;
            }
            // Cancellation is checked both before and after the one-second pause, so a task
            // cancelled during either wait sends no lookup request.
            if (!isCancelled()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException2) {
                    return null;
                }
                if (!isCancelled()) {
                    Pair<LookupResult, LookupUser> pair = verifyNumberRequester.lookup(LookupMode.ADD_CONTACT, phoneNumber);
                    return pair;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Pair<LookupResult, LookupUser> pair) {
            AddContactActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            applyLookupResult(activity, phoneNumber, pair);
        }

    }

    /**
     * Runs for each task that reaches onPostExecute. The counter, the task slot and the spinner
     * are updated before the null check, so a timed-out or interrupted lookup still hides progress
     * and counts toward the limit. The status is rewritten only if the number is still the one on
     * screen; for example, an answer for +15550100 that arrives after the user has typed +15550101
     * is discarded.
     */
    public static void applyLookupResult(AddContactActivity activity, String number, Pair<LookupResult, LookupUser> pair) {
        activity.lookupAttempts++;
        activity.lookupTask = null;
        activity.progressView.setVisibility(View.GONE);
        if (pair == null) {
            return;
        }
        if (activity.getFullPhone().equals(number)) {
            activity.currentJid = null;
            activity.statusIcon.setVisibility(View.GONE);
            activity.statusError.setVisibility(View.GONE);
            activity.statusDescription.setText("");
            if (((LookupResult) pair.first).isSuccess()) {
                LookupUser userInfo = (LookupUser) pair.second;
                // Status 1 shows the account icon.
                if (userInfo.status == 1) {
                    activity.statusIcon.setVisibility(View.VISIBLE);
                }
                MediaItem groupJid = userInfo.jid;
                activity.currentJid = groupJid;
                String statusText;
                Contact contact;
                if (groupJid == null) {
                    contact = null;
                } else {
                    contact = activity.contactsStore.getContact(groupJid);
                }
                // The status text checks in order: already saved in the address book, then has an
                // account, then has no account.
                if (contact != null && contact.addressBookEntry != null) {
                    statusText = activity.stringResolver.getString(R.string.add_contact_already_in_contacts);
                } else if (userInfo.status == 1) {
                    statusText = activity.stringResolver.getString(R.string.add_contact_wa_account);
                } else {
                    statusText = activity.stringResolver.getString(R.string.add_contact_not_wa_account);
                }
                activity.statusDescription.setText(statusText);
            } else if (pair.first == LookupResult.ERROR) {
                activity.statusError.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Triggered when the user tap continue button */
    public static void openAddContactIntent(AddContactActivity activity, View v) {
        // Add the contact to the address book with existing info
        Intent intent = new Intent(Intent.ACTION_INSERT);
        // Opens the system editor for a new contact. The extra asks the editor to close once the
        // contact is saved, and request code 2 sends the outcome to onActivityResult.
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra("finishActivityOnSaveCompleted", true);
        if (activity.currentJid != null) {
            Contact info = activity.contactsStore.getContact(activity.currentJid);
            // The name is prefilled only when the stored contact has a display name.
            if (info != null && info.hasDisplayName()) {
                intent.putExtra("name", activity.contactNameFormatter.getDisplayName(info));
            }
            intent.putExtra("phone",(JidPhoneFormatter.format(activity.currentJid)));
        } else {
            intent.putExtra("phone",(activity.getFullPhone()));
        }
        try {
            activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            activity.toaster.showToast(R.string.unimplemented,0);
        }
    }


    /**
     * The old status and jid are cleared first, so an invalid or partial number leaves a blank
     * status with no spinner.
     */
    public static void onNumberChanged(AddContactActivity activity) {
        activity.progressView.setVisibility(View.GONE);
        activity.statusIcon.setVisibility(View.GONE);
        activity.statusError.setVisibility(View.GONE);
        activity.statusDescription.setText("");
        activity.currentJid = null;

        String normalizedNumber = c.a.f.r.g(activity.phoneInput.getText().toString());
        String countryCode = activity.countryCodeInput.getText().toString().trim();
        // When the country-code field is empty, the user's own code is used for validation only.
        // The region lookup and the lookup number still use the field text.
        int status = PhoneNumberValidator.validate(activity.settings, TextUtils.isEmpty(countryCode) ? activity.selfInfo.getCountryCode() : countryCode, normalizedNumber);
        // Only a validator result of 1 goes on to region detection and a lookup.
        if (status != 1) {
            return;
        }
        // The value returned here is a region code, not a formatted number. When it maps to a
        // non-empty country name, it becomes isoCode and that name is shown.
        String fullPhone = formatPhoneNumber(countryCode, normalizedNumber);
        if (!"ZZ".equals(fullPhone)) {
            final String isoRegionCode = activity.phoneFormatter.getCountryName(activity.stringResolver, fullPhone);
            if (!TextUtils.isEmpty(isoRegionCode)) {
                activity.isoCode = fullPhone;
                activity.countryView.setText(isoRegionCode);
            }
        }
        // The running task is cancelled so that its answer cannot overwrite the status of the new
        // number.
        if (activity.lookupTask != null) {
            activity.lookupTask.cancel(true);
        }
        // After 4 finished lookups no new task is started, and the error view is shown instead.
        if (activity.lookupAttempts >= MAX_LOOKUP_COUNT) {
            activity.statusError.setVisibility(View.VISIBLE);
            return;
        }
        activity.progressView.setVisibility(View.VISIBLE);
        // The task gets the same joined string that getFullPhone later produces; for example, "1"
        // and "5550100" give "+15550100".
        activity.lookupTask = new AddContactActivity.ContactLookupTask(activity, joinCountryNumber(countryCode, normalizedNumber));
        activity.lookupTask.executeOnExecutor(activity.lookupExecutor, new Void[0]);

    }

    public static void openCountryPicker(AddContactActivity addContactActivity, View view) {
        Intent mainIntent = new Intent(addContactActivity, CountryPicker.class);
        // Sends the country name currently shown to the picker; the choice comes back under
        // request code 1.
        mainIntent.putExtra(CountryPicker.COUNTRY_NAME_EXTRA, addContactActivity.countryView.getText().toString());
        addContactActivity.startActivityForResult(mainIntent, 1);
    }

}

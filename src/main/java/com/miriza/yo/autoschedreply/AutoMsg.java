/*
 * Lets the user create or edit one scheduled auto-message record: a title, message text, a delay
 * amount, a start and end time, a recipient mode, a message mode and two contact lists. onCreate
 * finds every view through yo.getID lookups and attaches listener objects that receive this
 * activity and a small integer code. Time pickers, contact pickers and radio groups feed values
 * back into the fields and into the mode strings. Add or Edit then validates the inputs, writes
 * one row through AutoMessageSQLiteAdapter with an open, write and close sequence, sets a boolean
 * flag through shp, and finishes.
 */
package com.miriza.yo.autoschedreply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gb.atnfas.TimePickerFragment;
import com.miriza.contact.picker.ContactPicker;
import com.miriza.yo.ColorStore;
import com.miriza.yo.dep;
import com.miriza.yo.shp;
import com.miriza.yo.yo;
import com.miriza.youbasha.ui.YoSettings.BaseSettingsActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Each resource id, intent key, mode value and default text comes from decodeString. The static
 * helpers take the target activity as a parameter and write into that instance's private fields.
 */
public class AutoMsg extends Activity {
    /**
     * Passed as the index argument on every insertRecord and updateRecord call, so each written
     * row gets 0 there.
     */
    public static final int defaultIndex = 0;
    /**
     * Row key for updateRecord. It is only read from the launching intent in edit mode and is 0
     * when that extra is missing.
     */
    int scheduleId;
    private EditText amountInput;
    private TextView contactsView;
    private TextView groupContactsView;
    private EditText messageInput;
    /**
     * Raw lists of contact ids. They are filled by onActivityResult (request codes 324 and 325) or
     * by splitting intent strings in edit mode. They stay null until one of those paths sets them,
     * and they are passed to the database as they are.
     */
    private ArrayList contacts, groupContacts;
    private ImageView pickerIcon;
    /**
     * Created in onCreate and opened only for the duration of a single insert or update.
     */
    private AutoMessageSQLiteAdapter messageDb;

    private EditText titleInput;
    private EditText startTimeInput;
    private EditText endTimeInput;

    /**
     * Current message mode, written to the row as is. It keeps this initial value until
     * updateMessageState changes it.
     */
    private String messageMode = decodeString("")
            .intern();

    private RadioGroup recipientTypeGroup;
    private RadioGroup repeatTypeGroup;
    /**
     * Current recipient mode. It keeps this initial value until setRecipientMode changes it.
     */
    private String recipientMode = decodeString("").intern();

    /**
     * True only when the launching intent carries a specific extra value. In that case onCreate
     * pre-fills the form and the Edit path is expected.
     */
    private boolean editMode;
    /**
     * Writes the hour, a separator string and the minute into startTimeInput. Each number goes
     * through a DecimalFormat built from a pattern string.
     */
    public static void setStartTimeText(final AutoMsg autoMsg, final int hour, final int min) {
        autoMsg.startTimeInput.setText(
                new StringBuilder(
                        new StringBuilder(
                                new DecimalFormat(
                                        decodeString("").intern())
                                        .format(hour))
                        .append(decodeString("").intern())
                        .toString())
                        .append(
                                new DecimalFormat(decodeString("").intern()).format(min))
                        .toString()
        );
    }

    /**
     * Handed to the start-time picker as its callback. Code 0 tells it apart from the end-time
     * listener.
     */
    TimeCallbackListener startTimeListener = new TimeCallbackListener(this, 0x0);
    /**
     * Same text building as setStartTimeText, but it writes into endTimeInput.
     */
    public static void setEndTimeText(final AutoMsg autoMsg, int hour, int min) {
        autoMsg.endTimeInput.setText(
                new StringBuilder(
                        new StringBuilder(
                                new DecimalFormat(
                                        decodeString("").intern()).format(hour))
                                .append(
                                        decodeString("").intern())
                                .toString())
                        .append(
                                new DecimalFormat(decodeString("").intern()).format(min))
                        .toString()
        );
    }

    /**
     * Callback for the end-time picker, with code 1.
     */
    TimeCallbackListener endTimeListener = new TimeCallbackListener(this, 0x1);
    // Decodes a string hidden with a per-position XOR / complement key.
    private static String decodeString(String temp) {
        // Transforms each char by its position modulo 4 and appends it to the builder; the input
        // array is overwritten while this happens.
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = temp.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            // Because each XOR result is cast back to char, only the low 16 bits of each constant
            // count: 0xa1bd, 0x8c44 and 0x81c4. For example, 'A' (0x41) at position 0 becomes
            // 0xa1fc. XOR and complement are each their own inverse, so running the method twice
            // returns the input.
            switch (i % 4) {
                case 0:
                    charArray[i] = (char) (charArray[i] ^ 0x4a1bd);
                    stringBuilder.append(charArray[i]);
                    break;
                case 1:
                    charArray[i] = (char) (charArray[i] ^ 0x59c38c44);
                    stringBuilder.append(charArray[i]);
                    break;
                case 2:
                    charArray[i] = (char) (charArray[i] ^ 0x468f81c4);
                    stringBuilder.append(charArray[i]);
                    break;
                default:
                    // Every fourth char, at positions 3, 7 and so on, is bitwise-complemented
                    // instead of XORed.
                    stringBuilder.append((char) ~charArray[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits the int into four bytes, low byte first, XORs each byte and repacks them. The & 0xff
     * masks make the shifts safe for negative values.
     */
    private static int xorInt(int value) {
        final int[] data = new int[]{
                value & 0xff, (value >> 0x8) & 0xff, (value >> 0x10) & 0xff, (value >> 0x18) & 0xff};
        for (int i = 0; i < data.length; i++) {
            // Only the low byte 0xa3 of the constant survives the later & 0xff. For example, value
            // 1 gives bytes [0xa2, 0xa3, 0xa3, 0xa3], which repack to 0xa3a3a3a2. Applying the
            // method twice restores the value.
            data[i] = data[i] ^ 0x221942a3;
        }
        return (data[0] & 0xff) | ((data[1] & 0xff) << 0x8) | ((data[2] & 0xff) << 0x10) | ((data[3] & 0xff) << 0x18);
    }

    /**
     * Maps a selected view id to messageMode by comparing it with ids looked up through yo.getID.
     */
    public static void updateMessageState(final AutoMsg autoMsg, int indexParam) {

        if (indexParam == yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern())) {

            autoMsg.messageMode = decodeString("")
                    .intern();

            autoMsg.messageInput.setEnabled(true);
            // If the field still holds the placeholder text that the third branch writes, it is
            // cleared so the user starts with an empty enabled field. Any other text is kept.
            if (!autoMsg.messageInput.getText().toString().isEmpty() && autoMsg.messageInput.getText().toString().equals(
                    decodeString("").intern())) {

                autoMsg.messageInput.setText(null);
            }
        } else if (indexParam == yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern())) {

            autoMsg.messageMode = decodeString("")
                    .intern();

            autoMsg.messageInput.setEnabled(true);
            if (!autoMsg.messageInput.getText().toString().isEmpty() && autoMsg.messageInput.getText().toString().equals(
                    decodeString("").intern())) {

                autoMsg.messageInput.setText(null);
            }

        } else {
            // Any id that matched neither earlier branch lands here and sets messageMode. The
            // placeholder text and the disabled field are applied only when the id also equals
            // this third looked-up id.
            final int position = yo.getID(decodeString("")
                    .intern(), decodeString("")
                    .intern());

            autoMsg.messageMode = decodeString("")
                    .intern();

            if (indexParam == position) {

                autoMsg.messageInput.setText(
                        decodeString("").intern());

                autoMsg.messageInput.setEnabled(false);
            }
        }
    }

    /**
     * Maps a selected view id to one of four recipientMode values. Three ids are matched
     * explicitly.
     */
    public static void setRecipientMode(final AutoMsg messageActivity, final int index) {

        final int id = yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern());

        if (index == id) {

            messageActivity.recipientMode = decodeString("").intern();

        } else {
            if (index == yo.getID(decodeString("").intern(),
                    decodeString("").intern())) {
                messageActivity.recipientMode = decodeString("")
                        .intern();

            } else if (index == yo.getID(
                    decodeString("").intern(),
                    decodeString("").intern())) {
                messageActivity.recipientMode = decodeString("")
                        .intern();

            } else {
                // Fallback: any id not matched above still sets a mode instead of leaving the
                // previous one.
                messageActivity.recipientMode = decodeString("")
                        .intern();

            }
        }
    }

    /**
     * Validates the form and inserts a new row. Each failing check puts an error on the offending
     * field and stops, so at most one error is shown per tap.
     */
    public void Add(View view) {
        final String message = messageInput.getText().toString();

        final String title = titleInput.getText().toString();
        final String amount = amountInput.getText().toString();
        final String begin = startTimeInput.getText().toString();
        final String end = endTimeInput.getText().toString();

        // Title, start and end are checked in that order, so with everything empty only the title
        // shows an error.
        if (title.isEmpty()) {
            this.titleInput.setError(yo.getString(decodeString("")
                    .intern()));

        } else if (begin.isEmpty()) {
            this.startTimeInput.setError(yo.getString(decodeString("")
                    .intern()));

        } else if (end.isEmpty()) {
            this.endTimeInput.setError(yo.getString(decodeString("")
                    .intern()));

        } else {
            String time1 = begin;
            String time2 = end;
            // An empty amount or message is replaced by a default string before further checks, so
            // neither is rejected for being empty.
            String amt = amount.isEmpty() ? decodeString("")
                    .intern() : amount;
            String msg = message.isEmpty() ? decodeString("")
                    .intern() : message;

            // The non-short-circuit & evaluates both sentinel comparisons. A start equal to the
            // end is rejected unless either one equals the sentinel string.
            if (!begin.equals(decodeString("")
                    .intern()) & !end.equals(decodeString("")
                    .intern()) && begin
                    .equals(end)) {

                endTimeInput.setError(
                        yo.getString(
                                decodeString("").intern()));

            } else {
                // These stay at the moment of construction if parsing fails, because the
                // ParseException is swallowed. If both parses fail, d2 was created after d1, so
                // d2.before(d1) is false and the check passes.
                Date d1 = new Date();
                Date d2 = new Date();
                //Check for error in end time.

                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        decodeString("")
                                .intern(), Locale.ENGLISH);
                // The format is built with Locale.ENGLISH, so parsing does not depend on the
                // device locale.
                try {
                    d1 = simpleDateFormat.parse(time1);
                    d2 = simpleDateFormat.parse(time2);
                } catch (ParseException ignored) {
                }
                // Rejects an end time earlier than the start time, using the same sentinel
                // exemption as the equality check.
                if (!begin.equals(decodeString("")
                        .intern()) & !end
                        .equals(decodeString("")
                                .intern()) && d2
                        .before(d1)) {

                    this.endTimeInput.setError(
                            yo.getString(
                                    decodeString("")
                                            .intern()));

                    return;
                }

                final int delay;
                try {
                    // The amount is stored multiplied by 1000; for example, "30" becomes 30000.
                    // Non-numeric text throws NumberFormatException. Values from 2147484 upward
                    // overflow the int and throw ArithmeticException through multiplyExact.
                    // Negative numbers pass.
                    delay = Math.multiplyExact(1000, Integer.parseInt(amt));
                } catch (NumberFormatException | ArithmeticException e) {
                    this.amountInput.setError(yo.getString(decodeString("").intern()));
                    return;
                }

                // The adapter is opened just before the write and closed right after it. The delay
                // is stored as a decimal string.
                messageDb.open();
                messageDb.insertRecord(msg, title, recipientMode, String.valueOf(delay),
                        messageMode, defaultIndex, begin, end, contacts, groupContacts);
                messageDb.close();
                // Sets a shared flag to true after a successful write, then the activity closes.
                shp.putBoolean(decodeString("")
                        .intern(),
                        Boolean.TRUE);
                finish();
            }
        }
    }

    /**
     * Validates the form and updates the row identified by scheduleId. Unlike Add, both times may
     * be left empty.
     */
    public void Edit(View view) {
        final String message = this.messageInput.getText().toString();
        final String title = this.titleInput.getText().toString();
        final String amount = this.amountInput.getText().toString();
        final String begin = this.startTimeInput.getText().toString();
        final String end = this.endTimeInput.getText().toString();

        // A missing title is the only field that is always required here.
        if (title.isEmpty()) {

            this.titleInput.setError(yo.getString(decodeString("")
                    .intern()));
            return;

        } else {

            String amt = amount.isEmpty() ? decodeString("").intern() : amount;
            String msg = message.isEmpty() ? decodeString("")
                    .intern() : message;

            // Start and end must be given together: start empty with end set fails on start, and
            // start set with end empty fails on end. Both empty passes on.
            if ((begin.isEmpty()) && !end.isEmpty()) {

                this.startTimeInput.setError(
                        yo.getString(
                                decodeString("").intern()));

                return;
            } else if (!begin.isEmpty()) {
                if (end.isEmpty()) {
                    this.endTimeInput.setError(yo.getString(decodeString("")
                            .intern()));

                    return;
                }
            }

            // Empty times are replaced by default strings, and these replaced values are what get
            // compared and stored.
            final String
                    time1 = begin.isEmpty() ? decodeString("")
                    .intern() : begin;
            String time2 = end.isEmpty() ? decodeString("")
                    .intern() : end;

            // When start equals end, a long Toast shows the resource looked up by id, and the same
            // message is set as the end field's error.
            if (!time1.equals(decodeString("")
                    .intern()) & !time2.equals(decodeString("")
                    .intern()) && time1
                    .equals(time2)) {

                String toastMessage = decodeString("").intern();
                Toast.makeText(this, yo.getID(toastMessage, decodeString("").intern()), Toast.LENGTH_LONG).show();

                this.endTimeInput.setError(yo.getString(toastMessage));

                return;
            }

            // Same swallowed-ParseException behaviour as in Add. Here the format uses the device's
            // default locale because no Locale is passed.
            Date d1 = new Date();
            Date d2 = new Date();

            //Check for error in end time.

            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    decodeString("")
                            .intern());

            // If parsing fails, the Dates from the lines above are kept, so the order check can
            // still run on them.
            try {
                d1 = simpleDateFormat.parse(time1);
                d2 = simpleDateFormat.parse(time2);
            } catch (ParseException ignored) {
            }

            // Rejects an end earlier than the start, with both a Toast and a field error. Sentinel
            // values skip the check.
            if (!time1.equals(decodeString("")
                    .intern()) & !time2.equals(decodeString("")
                    .intern()) && d2
                    .before(d1)) {
                String toastMessage = decodeString("").intern();
                Toast.makeText(this, yo.getID(toastMessage, decodeString("").intern()), Toast.LENGTH_LONG).show();
                this.endTimeInput.setError(yo.getString(toastMessage));

                return;
            }

            final int delay;
            // Same ×1000 conversion and overflow limit as in Add.
            try {
                delay = Math.multiplyExact(1000, Integer.parseInt(amt));
            } catch (NumberFormatException | ArithmeticException e) {
                this.amountInput.setError(yo.getString(decodeString("").intern()));
                return;
            }

            messageDb.open();

            // Unlike Add, the stored times are time1 and time2, which may be the replaced defaults
            // rather than the raw field text.
            messageDb.updateRecord(msg, title, recipientMode,
                    String.valueOf(delay), messageMode,
                    defaultIndex, time1, time2, scheduleId, contacts, groupContacts);

            messageDb.close();

            shp.putBoolean(decodeString("")
                    .intern(), Boolean.TRUE);

            finish();
        }
    }

    /**
     * Rebuilds the base context from yo.getCtx()'s current Configuration, so this activity's
     * resources follow that context's settings, such as locale, instead of the incoming context's
     * own.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = yo.getCtx().getResources().getConfiguration();
        newBase = newBase.createConfigurationContext(config);
        Resources res = newBase.getResources();
        // Also pushes the configuration into the new context's Resources along with its display
        // metrics, before the base context is attached.
        res.updateConfiguration(config, res.getDisplayMetrics());
        super.attachBaseContext(newBase);
    }

    /**
     * Clears any earlier error on the end field, then opens a time picker seeded with the current
     * hour and minute.
     */
    public void showEndTimePicker(View view) {
        this.endTimeInput.setError(null);

        final TimePickerFragment endTimePicker = new TimePickerFragment();
        final Calendar calendar = Calendar.getInstance();
        final Bundle bundle = new Bundle();
        //hour picker
        final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        bundle.putInt(decodeString("")
                .intern(), hourOfDay);
        //minute picker
        final int minute = calendar.get(Calendar.MINUTE);
        bundle.putInt(decodeString("")
                .intern(), minute);

        // The arguments must be set before show. The callback routes the chosen time back through
        // endTimeListener.
        endTimePicker.setArguments(bundle);
        endTimePicker.setCallBack(this.endTimeListener);
        // Uses the platform fragment manager, not the support one, with a tag string.
        endTimePicker.show(getFragmentManager(), decodeString("")
                .intern());
    }

    /**
     * Receives the picked contact ids and shows their names. A null intent or one missing the
     * expected extra leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (!data.hasExtra(decodeString("").intern())) return;

        //Necessity of an array list
        //User can choose more than one contact.
        ArrayList<String> jids = data.getStringArrayListExtra(decodeString("").intern());

        // A null list is ignored, so earlier selections remain.
        if (jids != null) {

            final StringBuilder stringBuilder = new StringBuilder();

            // Each id is stripped by yo.stripJID and resolved to a display name. A separator is
            // appended after every name, including the last.
            for (String number : jids) {

                stringBuilder.append(dep.getContactName(yo.stripJID(number)))
                        .append(decodeString("").intern());
            }

            // The request codes match those sent by pickContacts (324) and pickGroupContacts
            // (325). Results for any other code are dropped after the names are built.
            switch (requestCode) {

                case 324:

                    this.contacts = jids;
                    this.contactsView.setText(stringBuilder);

                    break;

                case 325:

                    this.groupContactsView.setText(stringBuilder);
                    this.groupContacts = jids;

                    break;
            }
        }
    }

    /**
     * Builds the screen, wires the listeners and, in edit mode, fills every field from the
     * launching intent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));

        final Toolbar toolbar = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        // Shared toolbar setup runs first. The navigation handler, title and title colour are then
        // applied on top of it.
        BaseSettingsActivity.configToolbar(toolbar, this);
        toolbar.setNavigationOnClickListener(new NavClickListener(this, 0x0));
        toolbar.setTitle(yo
                .getString(decodeString("")
                        .intern()));
        toolbar.setTitleTextColor(ColorStore.getPrimaryTextColor());

        // Edit mode is turned on only when this extra equals one exact string. A null extra or any
        // other value means a new entry.
        final String extraString = getIntent().getStringExtra(decodeString("")
                .intern());
        if (extraString != null && extraString.equals(decodeString("")
                .intern())) {

            editMode = true;
        }

        messageDb = new AutoMessageSQLiteAdapter(this);

        recipientTypeGroup = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        pickerIcon = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));

        messageInput = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        titleInput = findViewById(yo
                .getID(decodeString("")
                        .intern(), decodeString("")
                        .intern()));

        amountInput = findViewById(yo
                .getID(decodeString("")
                        .intern(), decodeString("")
                        .intern()));
        startTimeInput = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        endTimeInput = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));

        repeatTypeGroup = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        contactsView = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));
        groupContactsView = findViewById(yo.getID(decodeString("")
                .intern(), decodeString("")
                .intern()));

        // No keyboard input for the contact fields.
        contactsView.setInputType(InputType.TYPE_NULL);
        // TYPE_NULL keeps the soft keyboard off these fields. Focus changes are routed to
        // FocusChangeListener with codes 0 to 3, one code per field.
        groupContactsView.setInputType(InputType.TYPE_NULL);
        contactsView.setOnFocusChangeListener(new FocusChangeListener(this, 0x0));
        groupContactsView.setOnFocusChangeListener(new FocusChangeListener(this, 0x1));
        startTimeInput.setOnFocusChangeListener(new FocusChangeListener(this, 0x2));
        endTimeInput.setOnFocusChangeListener(new FocusChangeListener(this, 0x3));

        // getChildAt returns null when the group has fewer than three children, hence the null
        // check. The cast of null is harmless.
        final CompoundButton showReplyingAllRadioButton = (RadioButton) recipientTypeGroup.getChildAt(0x2);
        if (showReplyingAllRadioButton != null) {

            // The third recipient option is selected by default, and the message field is set to
            // the placeholder text and disabled to match it.
            showReplyingAllRadioButton.setChecked(true);

            if (showReplyingAllRadioButton.isChecked()) {

                messageInput.setText(decodeString("").intern());
                messageInput.setEnabled(false);
            }
        }

        // Unlike the recipient group, this first child is not null-checked.
        final CompoundButton everydayRadioButton = (RadioButton) repeatTypeGroup.getChildAt(0x0);
        everydayRadioButton.setChecked(true);

        // The listeners are attached after the default selections, so those defaults do not reach
        // CheckChangeListener. The selections made below in edit mode happen after this point and
        // do reach it.
        recipientTypeGroup.setOnCheckedChangeListener(new CheckChangeListener(this, 0x0));
        repeatTypeGroup.setOnCheckedChangeListener(new CheckChangeListener(this, 0x1));

        if (editMode) {

            final Intent intent = getIntent();
            messageInput.setText(intent
                    .getStringExtra(decodeString("")
                            .intern()));

            titleInput.setText(intent
                    .getStringExtra(decodeString("")
                            .intern()));

            // The stored value is divided by 1000 to reverse the multiplication in Add and Edit.
            // For example, "30000" shows as "30", and integer division drops any remainder.
            amountInput.setText(String.valueOf((Integer.parseInt(intent
                    .getStringExtra(decodeString("")
                            .intern())) / 1000)));

            startTimeInput.setText(intent
                    .getStringExtra(decodeString("")
                            .intern()));

            endTimeInput.setText(intent
                    .getStringExtra(
                            decodeString("").intern()));

            final String mode = intent.getStringExtra(decodeString("")
                    .intern());

            final String recipient = intent.getStringExtra(decodeString("")
                    .intern());

            final String contacts = intent
                    .getStringExtra(decodeString("")
                            .intern());
            final String groupContacts = intent
                    .getStringExtra(decodeString("")
                            .intern());

            // The joined contact string is split into a list. The field is replaced only when the
            // split yields at least one entry; a string made only of separators yields none, and
            // the field keeps its earlier value.
            final ArrayList<String> tempContacts = new ArrayList<>(Arrays.asList(contacts.split(
                    decodeString("")
                            .intern())));
            if (!tempContacts.isEmpty()) {
                this.contacts = tempContacts;
            }

            final ArrayList tempGroupContacts = new ArrayList<>(Arrays.asList(groupContacts.split(
                    decodeString("").intern())));
            if (!tempGroupContacts.isEmpty()) {
                this.groupContacts = tempGroupContacts;
            }

            final String selectedContact = decodeString("").intern();
            final String jidMarker = decodeString("").intern();
            final String nameSeparator = decodeString("").intern();
            final String nameMarker = decodeString("").intern();

            // The label is filled only when the string lacks the selectedContact marker. Strings
            // longer than 38 characters are handled as a list of entries, shorter ones as a single
            // entry.
            if (!contacts
                    .contains(selectedContact)) {
                if (contacts
                        .length()
                        > 38) {

                    final StringBuilder stringBuilder = new StringBuilder();
                    final ArrayList<String> temp = new ArrayList<>(Arrays.asList(contacts
                            .split(
                                    decodeString("").intern())));

                    for (int i = 0; i < temp.size(); i++) {

                        String jid;
                        // Entries containing nameMarker are cut at the last nameSeparator before
                        // the name lookup. Other entries go through yo.stripJID first.
                        if (temp.get(i).contains(nameMarker)) {
                            jid = dep.getContactName(
                                    temp.get(i).substring(0, temp.get(i).lastIndexOf(
                                            nameSeparator)));
                        } else {
                            jid = dep.getContactName(yo.stripJID(temp.get(i)));
                        }

                        stringBuilder.append(jid).append(decodeString("")
                                .intern());

                        // The text is reset on each pass with the growing builder, so after the
                        // loop it holds every name followed by a separator.
                        this.contactsView.setText(stringBuilder);
                    }
                } else {
                    // For short strings, one substring is removed first. The label is set only if
                    // what remains contains one of the two markers; otherwise it stays as it was.
                    final String replace = contacts.replace(decodeString("").intern(), "");
                    if (replace
                            .contains(nameMarker)) {

                        this.contactsView.setText(dep.getContactName(
                                replace.substring(0, replace.lastIndexOf(
                                        nameSeparator))));
                    } else if (replace.contains(jidMarker)) {

                        this.contactsView.setText(dep.getContactName(yo.stripJID(replace)));
                    }
                }
            }

            // Same rules as for the individual contacts, applied to the group list and its label.
            if (!groupContacts.contains(selectedContact)) {

                if (groupContacts.length() > 38) {
                    final StringBuilder stringBuilder2 = new StringBuilder();
                    final ArrayList<String> temp = new ArrayList<>(Arrays.asList(groupContacts.split(
                            decodeString("")
                                    .intern())));
                    for (int j = 0; j < temp.size(); j++) {

                        String jid;
                        if (temp.get(j).contains(nameMarker)) {
                            jid = dep.getContactName(
                                    temp.get(j).substring(0, temp.get(j).lastIndexOf(
                                            nameSeparator)));
                        } else {
                            jid = dep.getContactName(yo.stripJID(temp.get(j)));
                        }

                        stringBuilder2.append(jid).append(decodeString("")
                                .intern());

                        this.groupContactsView.setText(stringBuilder2);
                    }
                } else {
                    final String replace = groupContacts.replace(decodeString("").intern(), "");

                    if (replace
                            .contains(nameMarker)) {

                        this.groupContactsView.setText(dep.getContactName(replace
                                .substring(0, replace.lastIndexOf(nameSeparator))));
                    } else if (replace.contains(jidMarker)) {

                        this.groupContactsView.setText(dep.getContactName(yo.stripJID(replace)));
                    }
                }
            }

            this.scheduleId = intent.getIntExtra(decodeString("")
                    .intern(), 0);

            // The stored repeat mode selects the child at index 2, 1 or 0. An unknown or null mode
            // keeps the default first child that was checked above.
            if (mode != null) {

                if (mode.equals(decodeString("")
                        .intern())) {

                    final CompoundButton lastRadioButton = (RadioButton) repeatTypeGroup.getChildAt(2);
                    if (lastRadioButton != null) {
                        lastRadioButton.setChecked(true);
                    }
                } else if (mode.equals(decodeString("")
                        .intern())) {

                    final CompoundButton middleRadioButton = (RadioButton) repeatTypeGroup.getChildAt(1);
                    if (middleRadioButton != null) {
                        middleRadioButton.setChecked(true);
                    }
                } else if (mode.equals(decodeString("")
                        .intern())) {
                    final CompoundButton firstRadioButton = (RadioButton) repeatTypeGroup.getChildAt(0);
                    if (firstRadioButton != null) {
                        firstRadioButton.setChecked(true);
                    }
                }
            }
            // The stored recipient mode selects child 0, 1 or 2. Because the listener is already
            // attached, these checks update recipientMode and the message field through it.
            if (recipient != null) {

                if (recipient.equals(
                        decodeString("").intern())) {
                    final CompoundButton replyingIndividualRadioButton = (RadioButton) recipientTypeGroup.getChildAt(0);
                    if (replyingIndividualRadioButton != null) {
                        replyingIndividualRadioButton.setChecked(true);
                    }

                } else if (recipient.equals(
                        decodeString("")
                                .intern())) {

                    final CompoundButton replyingGroupRadioButton = (RadioButton) recipientTypeGroup.getChildAt(1);
                    if (replyingGroupRadioButton != null) {

                        replyingGroupRadioButton.setChecked(true);
                    }
                } else if (recipient.equals(decodeString("")
                        .intern())) {
                    final CompoundButton showReplyingAllRadioButton1 = (RadioButton) recipientTypeGroup.getChildAt(2);
                    if (showReplyingAllRadioButton1 != null) {
                        showReplyingAllRadioButton1.setChecked(true);
                    }
                }
            }
            // The picker icon gets its click handler (NavClickListener code 1) only in edit mode.
            pickerIcon.setOnClickListener(new NavClickListener(this, 0x1));
        }
    }

    /**
     * Opens ContactPicker by explicit class name inside this app's package. The result comes back
     * to onActivityResult under request code 325.
     */
    public void pickGroupContacts(View view) {
        final Intent intent = new Intent();
        intent.setClassName(yo
                .getCtx().getPackageName(), ContactPicker.class.getName());
        // Adds launch flag 0x80000 to the intent, the same value pickContacts uses.
        intent.addFlags(0x80000);
        intent.putExtra(decodeString("").intern(), decodeString("")
                .intern());
        intent.setType(decodeString("")
                .intern());
        intent.putExtra(decodeString("").intern(), 0);
        startActivityForResult(intent, 325);
    }

    /**
     * Same launch as pickGroupContacts but with the extra values for individual contacts and
     * request code 324.
     */
    public void pickContacts(View view) {
        final Intent intent = new Intent();
        intent.setClassName(yo
                .getCtx().getPackageName(), ContactPicker.class.getName());
        intent.addFlags(0x80000);
        intent.putExtra(decodeString("").intern(), decodeString("")
                .intern());
        intent.setType(decodeString("").intern());
        intent.putExtra(decodeString("").intern(), 0);
        startActivityForResult(intent, 324);
    }

    /**
     * Mirrors showEndTimePicker for the start field. The first value put in the bundle is the
     * current hour of day and the second is the minute.
     */
    public void showStartTimePicker(View view) {
        this.startTimeInput.setError(null);
        final TimePickerFragment startTimePicker = new TimePickerFragment();
        final Calendar calendar = Calendar.getInstance();
        final Bundle bundle = new Bundle();
        //Hour picker
        final int minute = calendar.get(Calendar.HOUR_OF_DAY);
        bundle.putInt(decodeString("")
                .intern(), minute);
        //minute picker
        final int minute_ = calendar.get(Calendar.MINUTE);
        bundle.putInt(decodeString("").intern(), minute_);
        startTimePicker.setArguments(bundle);
        // The chosen time comes back through startTimeListener, code 0.
        startTimePicker.setCallBack(this.startTimeListener);
        startTimePicker.show(getFragmentManager(),
                decodeString("").intern());
    }
}

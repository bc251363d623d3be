/*
 * Schedules a message by collecting its recipients, text, date, time and repeat option, saving it
 * through SQLiteAdapter and registering an AlarmManager broadcast aimed at Receiver. The date and
 * time picker listeners write into the year, month, day, hour and minute fields, and
 * startScheduleAlarm later reads them; recipients reach contactResults through onActivityResult,
 * or reach arrayList through WAContacts when isFeature is set. The request code lastRequest + 1 is
 * stored with the database row and also used as the PendingIntent request code, which ties the
 * saved entry to its alarm. The static helpers rebuild alarms from stored date and time text, for
 * example after a reboot or for the next monthly run, or cancel them. Every helper builds the same
 * Receiver intent with flag(), so the PendingIntents they create match one another.
 */
package com.gb.atnfas.scheduler;

import X.BaseActivity;
import contacts.Contact;
import X.StringEncoder;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.miriza.contact.picker.ContactPicker;
import com.gb.atnfas.CombinedDrawable;
import com.gb.atnfas.GB;
import com.gb.atnfas.WAContacts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Screen for creating one scheduled entry; the user fills the form, and tapping the floating
 * button runs schedule().
 */
public class AddScheduleMessage extends BaseActivity {
    private static final String TAG = AddScheduleMessage.class.getName();
    /**
     * date and etName take no typed input (TYPE_NULL); their text is set only by the date listener
     * and by onActivityResult, while btnTime is filled by the time listener.
     */
    private EditText date, btnTime, etName, etText;
    private Spinner spOptions;
    /**
     * Created in onCreate and reused by startScheduleAlarm, so its seconds and milliseconds are
     * still those from when the screen opened.
     */
    Calendar calendar;
    private RadioGroup rg;
    private SQLiteAdapter sqLiteAdapter;
    /**
     * Picker results kept in Calendar form: month is zero-based here, unlike the one-based month
     * shown in the date field.
     */
    private int year;
    private int month;
    private int day;
    /**
     * lastRequest comes from the launching intent's extras and stays 0 if the key is missing;
     * lastRequest + 1 is this entry's request code.
     */
    private int hour, minute, lastRequest;
    /**
     * Filled by WAContacts only when isFeature is set; schedule() waits for it to be non-null on
     * that path.
     */
    ArrayList<Contact> arrayList;
    /**
     * Raw list holding either the single string returned by the in-app picker or the list extra
     * from another picker.
     */
    private ArrayList contactResults;

    /**
     * When true, recipients come from the list loaded by getAll instead of a picker, and
     * schedule() checks arrayList instead of contactResults.
     */
    public boolean isFeature = false;

    // Receives the date chosen in the date picker dialog
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Unused byte-wise XOR helper
        private int scrambleDateInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] ^= 0x443f280e;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        // Decodes an obfuscated string constant
        private String decodeDate(String encoded) {
            StringBuilder builder = new StringBuilder();
            char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; j++) {
                switch (j % 4) {
                    case 0:
                        builder.append((char) (chars[j] ^ 0x36950));
                        break;
                    case 1:
                        builder.append((char) (chars[j] ^ 0x582ae2e4));
                        break;
                    case 2:
                        builder.append((char) (chars[j] ^ 0x50a8a828));
                        break;
                    default:
                        builder.append((char) ~chars[j]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month from DatePicker is zero-based, so it is shown plus one but stored
            // unchanged; for example, index 2 is displayed as 3 and kept as 2.
            String hav_year = String.valueOf(year);
            String hav_month = String.valueOf(month + 1);
            String hav_day = String.valueOf(day);
            AddScheduleMessage.this.year = year;
            AddScheduleMessage.this.month = month;
            AddScheduleMessage.this.day = day;
            String separator = decodeDate("").intern();
            // Numbers are joined without zero padding, so day 9 is written as "9";
            // updateScheduleAlarmBoot later splits this text and expects year, month and day in
            // that order.
            date.setText(hav_year.concat(separator).concat(hav_month).concat(separator).concat(hav_day));
        }
    };
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Unused byte-wise XOR helper
        private int scrambleTimeInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] ^= 0x7b7bf17d;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        // Decodes an obfuscated string constant
        private String decodeTime(String encoded) {
            StringBuilder builder = new StringBuilder();
            char[] chars = encoded.toCharArray();
            for (int j = 0; j < chars.length; j++) {
                switch (j % 4) {
                    case 0:
                        builder.append((char) (chars[j] ^ 0x44361));
                        break;
                    case 1:
                        builder.append((char) (chars[j] ^ 0x58740b79));
                        break;
                    case 2:
                        builder.append((char) (chars[j] ^ 0xac9ea31f));
                        break;
                    default:
                        builder.append((char) ~chars[j]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // hourOfDay uses the 24-hour range 0–23, and neither part is padded, so 7 minutes is
            // written as "7".
            String hav_hour = String.valueOf(hourOfDay);
            String hav_minute = String.valueOf(minute);
            hour = hourOfDay;
            AddScheduleMessage.this.minute = minute;
            // Text is hour, separator, minute; updateScheduleAlarmBoot and
            // updateScheduleAlarmMonthly parse these two parts back as integers.
            btnTime.setText(hav_hour.concat(decodeTime("").intern().concat(hav_minute)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs setup in this order: layout and colours, then the request code from the extras,
        // then the floating button, then view lookup, listeners and the spinner adapter.
        super.onCreate(savedInstanceState);

        // The layout and all view IDs are looked up by resource name through GB, not by generated
        // R constants.
        setContentView(GB.getlayout(decode("").intern(), this));

        GB.q(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // When isFeature is set, the contact load starts here so that arrayList already exists
        // before the user taps the button.
        if (isFeature) {
            getAll();
        }
        // A stored preference decides whether GB colours the action bar; otherwise the fixed
        // colour int is used, the same one the status bar and button use.
        if (GB.getBool(this, decode("").intern())) {
            GB.ActionBarColor(getSupportActionBar());
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(-11427096));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(-11427096);
        }
        GB.StatusNavColorContacts(getWindow(), 0x000000df);

        // getInt returns 0 when the key is absent, so a launch without extras gives request code
        // 1.
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                lastRequest = bundle.getInt(decode("").intern());
            }
        }

        // The floating button is built in code and added over the content with addContentView, not
        // declared in the layout.
        ImageView fab = new ImageView(this);
        fab.setScaleType(ImageView.ScaleType.CENTER);

        Drawable drawable = GB.yr(GB.dp(56), -11427096, 0);
        // Before Lollipop the 56dp circle is layered over a shadow drawable tinted black with
        // MULTIPLY; later versions use the circle alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable shadowDrawable = this.getResources().getDrawable(GB.getdrawable(decode("").intern(), this)).mutate();
            shadowDrawable.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combinedDrawable = new CombinedDrawable(shadowDrawable, drawable, 0, 0);
            combinedDrawable.setIconSize(GB.dp(56), GB.dp(56));
            fab.setBackgroundDrawable(combinedDrawable);
        } else {
            fab.setBackgroundDrawable(drawable);
        }
        fab.setColorFilter(0xffffffff);
        fab.setImageResource(GB.getdrawable(decode("").intern(), this));

        // The frame is 56dp on Lollipop and above and 60dp below it, anchored bottom-end with 16dp
        // margins on every side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.addContentView(fab, GB.createFrame(56, 56, Gravity.BOTTOM | Gravity.END,
                    16, 16, 16, 16));
        } else {
            this.addContentView(fab, GB.createFrame(60, 60, Gravity.BOTTOM | Gravity.END,
                    16, 16, 16, 16));
        }

        fab.setOnClickListener(new View.OnClickListener() {
            // Unused byte-wise XOR helper
            private int scrambleClickInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] ^= 0x83ed18e9;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Unused string decoder
            private String decodeClick(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    switch (j % 4) {
                        case 0:
                            builder.append((char) (chars[j] ^ 0x254d2));
                            break;
                        case 1:
                            builder.append((char) (chars[j] ^ 0x569fe427));
                            break;
                        case 2:
                            builder.append((char) (chars[j] ^ 0x45459d7f));
                            break;
                        default:
                            builder.append((char) ~chars[j]);
                            break;
                    }
                }
                return builder.toString();
            }

            // The button is the only trigger for saving; schedule() validates the form and
            // finishes the activity once it succeeds.
            @Override
            public void onClick(View v) {
                AddScheduleMessage.this.schedule();

            }
        });

        rg = (RadioGroup) findViewById(GB.getid(decode("").intern(), this));
        // Only year, month, day, hour and minute are overwritten later, so the other fields keep
        // the values of this moment.
        calendar = Calendar.getInstance();
        sqLiteAdapter = new SQLiteAdapter(getApplicationContext());

        date = (EditText) findViewById(GB.getid(decode("").intern(), this));
        btnTime = (EditText) findViewById(GB.getid(decode("").intern(), this));
        etName = (EditText) findViewById(GB.getid(decode("").intern(), this));
        etText = (EditText) findViewById(GB.getid(decode("").intern(), this));
        spOptions = (Spinner) findViewById(GB.getid(decode("").intern(), this));
        CardView cardView = (CardView) findViewById(GB.getid(decode("").intern(), this));

        // TYPE_NULL keeps the soft keyboard from opening for these fields, so their content has to
        // come from date_click and startContacts_click.
        date.setInputType(InputType.TYPE_NULL);
        etName.setInputType(InputType.TYPE_NULL);

        if (isFeature) {
            etName.setText(decode("").intern());
        }

        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Unused byte-wise XOR helper
            private int scrambleFocusInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] ^= 0xb748ab46;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Unused string decoder
            private String decodeFocus(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    switch (j % 4) {
                        case 0:
                            builder.append((char) (chars[j] ^ 0x410c9));
                            break;
                        case 1:
                            builder.append((char) (chars[j] ^ 0x586499ff));
                            break;
                        case 2:
                            builder.append((char) (chars[j] ^ 0x52a22592));
                            break;
                        default:
                            builder.append((char) ~chars[j]);
                            break;
                    }
                }
                return builder.toString();
            }

            // On gaining focus the text field also takes focus away from etName; GB.m7 runs on
            // both gain and loss.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    GB.m7(etText);
                    etName.clearFocus();
                } else {
                    GB.m7(etText);
                }
            }
        });
        // Spinner Drop down elements
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, GB.getlayout(decode("").intern(), this),
                getResources().getStringArray(GB.getID(decode("").intern(), decode("").intern(), this)));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOptions.setAdapter(dataAdapter);
        spOptions.setEnabled(true);
        spOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Unused byte-wise XOR helper
            private int scrambleSpinnerInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] ^= 0x1fbfd98a;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Unused string decoder
            private String decodeSpinner(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    switch (j % 4) {
                        case 0:
                            builder.append((char) (chars[j] ^ 0x4b234));
                            break;
                        case 1:
                            builder.append((char) (chars[j] ^ 0x59c5657b));
                            break;
                        case 2:
                            builder.append((char) (chars[j] ^ 0x6d5eb4a4));
                            break;
                        default:
                            builder.append((char) ~chars[j]);
                            break;
                    }
                }
                return builder.toString();
            }

            // Selection is not handled here, because schedule() reads getSelectedItemPosition when
            // saving.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        return;

                    default:
                        return;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Replaces arrayList with a new empty list and passes it to WAContacts.execute, which fills
     * it; after this call arrayList is non-null even before any contacts arrive.
     */
    private void getAll() {
        arrayList = new ArrayList<>();
        WAContacts waContacts = new WAContacts(this);
        waContacts.execute(arrayList);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void showContactsPicker() {

    }

    //start contact activity
    public void startContacts_click(View v) {
        etName.setError(null);
        if (isFeature) {
            getAll();
        } else {
            if (GB.IsGB.equals(decode("").intern())) {
                Intent intent = new Intent(this, ContactPicker.class);
                intent.setType(decode("").intern());
                intent.putExtra(decode("").intern(), 0);

                startActivityForResult(intent, 324);
            } else {
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Intent intent = new Intent(decode("").intern(), uri);
                startActivityForResult(intent, 0);
            }
        }
    }

    //on Activity Result method to receive data from contact activity
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Four marker and prefix strings shared by both branches: the cut point, the test for a
        // contact entry, and the two prefixes chosen by GB.getLanguage.
        String GROUP_KEY_WORK = decode("").intern();
        String contactMarker = decode("").intern();
        String plus = decode("").intern();
        String clearMessages = decode("").intern();

        if (reqCode == 324 && resultCode == 324) {

            if (data != null) {
                String alertSent = data.getStringExtra(decode("").intern());
                // contactResults is replaced, not appended to, so a new pick discards the previous
                // recipients.
                contactResults = new ArrayList<>();

                contactResults.add(alertSent);

                // Entries containing the marker are named by cutting them at the last occurrence
                // of GROUP_KEY_WORK and looking up the part before it with GB.getContactName.
                if (alertSent.contains(contactMarker)) {
                    int first = alertSent.lastIndexOf(GROUP_KEY_WORK);
                    String test6 = alertSent.substring(0, first);
                    String name = GB.getContactName(this, test6);
                    if (GB.getLanguage()) {
                        etName.setText(plus + name);
                    } else {
                        etName.setText(clearMessages + name);
                    }
                } else {

                    // Other entries are converted with StringEncoder.fromString and then passed
                    // through GB.bb().getContact and GB.rr().getDisplayName to get the text shown.
                    if (GB.getLanguage()) {
                        etName.setText(plus + GB.rr().getDisplayName(

                                GB.bb().getContact(

                                        StringEncoder.fromString(

                                                alertSent))));

                    } else {
                        etName.setText(clearMessages + GB.rr().getDisplayName(

                                GB.bb().getContact(

                                        StringEncoder.fromString(

                                                alertSent))));

                    }

                }

            }
        } else if (data != null) {
            // A missing or empty list returns early and leaves both etName and the earlier
            // contactResults unchanged.
            ArrayList result = data.getParcelableArrayListExtra(decode("").intern());

            if (result == null || result.isEmpty()) {
                return;
            }

            contactResults = result;
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < result.size(); i++) {
                String test = result.get(i).toString();
                Log.e(decode("").intern(), test);
                // The cut and name lookup run for every entry, including those that later take the
                // display-name path instead.
                int first = result.get(i).toString().lastIndexOf(GROUP_KEY_WORK);
                String test6 = result.get(i).toString().substring(0, first);
                String name = GB.getContactName(this, test6);
                String check_space = decode("").intern();

                // Each name is followed by check_space, so the final text also ends with one
                // trailing separator; for example, two entries give name, separator, name,
                // separator.
                if (result.get(i).toString().contains(contactMarker)) {
                    stringBuilder.append(name);
                    stringBuilder.append(check_space);
                } else {

                    stringBuilder.append(GB.rr().getDisplayName(

                            GB.bb().getContact(

                                    StringEncoder.fromString(

                                            result.get(i).toString()))));

                    stringBuilder.append(check_space);

                }

            }
            // The same language test as the single-pick branch picks the prefix placed in front of
            // the joined names.
            if (GB.getLanguage()) {
                etName.setText(plus + stringBuilder);
            } else {
                etName.setText(clearMessages + stringBuilder);
            }
        }

    }

    // Saves the scheduled message and starts its alarm
    public void schedule() {

        // Checks run in field order, and only the first empty field gets an error; nothing is
        // saved until all four fields have text.
        if (etName.getText().length() == 0) {
            etName.setError("");
        } else if (etText.getText().length() == 0) {
            etText.setError("");
        } else if (date.getText().length() == 0) {
            date.setError("");
        } else if (btnTime.getText().length() == 0) {
            btnTime.setError("");
        } else {

            String alert_option = decode("").intern();
            sqLiteAdapter.open();
            // Positions 0–4 each choose their own option string; any other position keeps the
            // initial value set just above.
            switch (spOptions.getSelectedItemPosition()) {
                case 0:
                    alert_option = decode("").intern();
                    break;
                case 1:
                    alert_option = decode("").intern();
                    break;
                case 2:
                    alert_option = decode("").intern();
                    break;
                case 3:
                    alert_option = decode("").intern();
                    break;
                case 4:

                    alert_option = decode("").intern();

                    break;

                default:

                    break;
            }

            // On the isFeature path, a null list starts the load and returns, so the user has to
            // tap again once it exists; otherwise a missing pick shows a toast and stops.
            if (isFeature) {
                // load all contacts if the list is not there yet
                if (arrayList == null) {
                    getAll();
                    return;
                }
            } else {
                if (contactResults == null) {
                    Toast.makeText(getApplicationContext(), decode("").intern(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Must equal val in startScheduleAlarm so the stored row and its PendingIntent share
            // one request code, which cancelScheduleAlarm later uses to match the alarm.
            int testColand = lastRequest + 1;
            sqLiteAdapter.addMessage(isFeature, contactResults, arrayList, etText.getText().toString(),
                    date.getText().toString(), btnTime.getText().toString(), alert_option,
                    decode("").intern(), testColand);
            sqLiteAdapter.close();

            // The alarm is registered only after the row is written and the adapter is closed;
            // finish() then closes the screen.
            startScheduleAlarm(alert_option);

            Toast.makeText(getApplicationContext(), GB.done(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Show DatePickerFragment.
     */
    public void date_click(View view) {
        // Seeds the picker with today's year, zero-based month and day through fragment arguments,
        // and sets onDateSetListener as its callback.
        date.setError(null);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        int q = calendar.get(Calendar.YEAR);
        args.putInt(decode("").intern(), q);
        int w = calendar.get(Calendar.MONTH);
        args.putInt(decode("").intern(), w);
        int e = calendar.get(Calendar.DAY_OF_MONTH);
        args.putInt(decode("").intern(), e);
        datePickerFragment.setArguments(args);
        datePickerFragment.setCallBack(onDateSetListener);
        datePickerFragment.show(getFragmentManager(), decode("").intern());
    }

    public void hideKeyboard(View view) {
        GB.m7(view);
    }

    // dailog of time picker
    public void time_click(View view) {
        // Seeds the picker with the current 24-hour hour and minute; the result arrives in
        // timeSetListener.
        btnTime.setError(null);
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        int q = calendar.get(Calendar.HOUR_OF_DAY);
        args.putInt(decode("").intern(), q);
        int w = calendar.get(Calendar.MINUTE);
        args.putInt(decode("").intern(), w);
        timePickerFragment.setArguments(args);
        timePickerFragment.setCallBack(timeSetListener);
        timePickerFragment.show(getFragmentManager(), decode("").intern());
    }



    // Cancel scheduler
    public static void cancelScheduleAlarm(Context context, int val) {

        // The intent has the same component and request code as when the alarm was set;
        // PendingIntent matching ignores extras, so this finds the existing one for am.cancel.
        Intent i = new Intent(context, Receiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, val, i, flag());

        AlarmManager am = (AlarmManager) context.getSystemService(decode("").intern());

        // If there is no AlarmManager, nothing is cancelled and no error is raised.
        if (am == null) {
            return;
        }
        am.cancel(pi);
    }

    public static int flag() {
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent instead of
        // keeping the old ones; FLAG_IMMUTABLE is added from Android M on.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flag;

    }

    // method to start schedule alaram base of days
    private void startScheduleAlarm(String frequency_type) {

        // val is both the extra read by Receiver and the request code, so entries with different
        // values get separate PendingIntents, while one value reused overwrites the earlier alarm.
        int val = lastRequest + 1;
        Intent i = new Intent(this, Receiver.class);

        i.putExtra(decode("").intern(), val);

        PendingIntent pi = PendingIntent.getBroadcast(this, val, i, flag());

        AlarmManager am = (AlarmManager) getSystemService(decode("").intern());

        if (am == null) {
            return;
        }
        // The seconds and milliseconds are left from when calendar was created in onCreate, so the
        // trigger time is the chosen minute plus those seconds.
        calendar.set(year, month, day, hour, minute);

        String alarm = decode("").intern();
        String daily = decode("").intern();
        String weakly = decode("").intern();
        String monthly = decode("").intern();
        String yearly = decode("").intern();

        // The option string picks the schedule: a one-off exact alarm, or repeats every 1 day, 7
        // days or one month; an option matching none of them registers no alarm.
        if (frequency_type.equals(alarm)) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else if (frequency_type.equals(daily)) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        } else if (frequency_type.equals(weakly)) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pi);
        } else if (frequency_type.equals(monthly)) {
            // The monthly interval is the length of the chosen month; a 30-day month gives 30 ×
            // 86,400,000 = 2,592,000,000 ms, and that interval then stays fixed for every repeat.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getMonths(calendar), pi);
        } else if (frequency_type.equals(yearly)) {
            GregorianCalendar greg = (GregorianCalendar) GregorianCalendar.getInstance();
            // The yearly interval is 366 days if the chosen year is a leap year, otherwise 365,
            // and is set as an inexact repeat, so delivery may drift.
            if (greg.isLeapYear(year)) {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 366, pi);
            } else {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 365, pi);
            }
        }
    }

    /**
     * Rebuilds one stored alert's alarm from its saved date, time and repeat option, using the
     * stored request code as both extra and request code so it replaces any matching
     * PendingIntent.
     */
    static void updateScheduleAlarmBoot(object_alert alert, Context context) {

        Intent i = new Intent(context, Receiver.class);

        int request_code = alert.getRequest_code();
        i.putExtra(decode("").intern(), request_code);

        PendingIntent pi = PendingIntent.getBroadcast(context, alert.getRequest_code(), i, flag());

        AlarmManager am = (AlarmManager) context.getSystemService(decode("").intern());
        if (am == null) {
            return;
        }

        Calendar today_date = Calendar.getInstance();

        //current day
        String[] currernt_date = alert.getDate().split(decode("").intern());
        // Both strings must split into numeric parts (year, month, day and hour, minute) in the
        // order written by onDateSet and onTimeSet, or parseInt throws.
        String[] current_time = alert.getClock().split(decode("").intern());

        int cur_date = Integer.parseInt(currernt_date[0]);
        int cur_month = Integer.parseInt(currernt_date[1]);
        // The stored month is one-based, as displayed, so it is shifted back to Calendar's
        // zero-based index; for example, 3 becomes 2.
        cur_month = cur_month - 1;

        int cur_day = Integer.parseInt(currernt_date[2]);
        int current_hour = Integer.parseInt(current_time[0]);
        int current_minute = Integer.parseInt(current_time[1]);

        today_date.set(cur_date, cur_month, cur_day, current_hour, current_minute);

        String alarm = decode("").intern();
        String daily = decode("").intern();
        String weakly = decode("").intern();
        String monthly = decode("").intern();
        String yearly = decode("").intern();

        String frequency_type = alert.getFrequency_type();
        // For a one-off alarm whose time has already passed, AlarmManager delivers it right away;
        // setExact is used from KitKat on and set before that.
        if (frequency_type.equals(alarm)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), pi);
            }
        } else if (frequency_type.equals(daily)) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        } else if (frequency_type.equals(weakly)) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pi);
        } else if (frequency_type.equals(monthly)) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), getMonths(today_date), pi);
        } else if (frequency_type.equals(yearly)) {
            GregorianCalendar greg = (GregorianCalendar) GregorianCalendar.getInstance();
            // As in startScheduleAlarm, a leap stored year gives a 366-day interval, otherwise
            // 365.
            if (greg.isLeapYear(cur_date)) {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 366, pi);
            } else {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, today_date.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 365, pi);
            }
        }

    }

    // monthly repeat from the given date and time
    public static void updateScheduleAlarmMonthly(Context context, int request_code, String[] currentDate, String[] currentTime) {

        Intent i = new Intent(context, Receiver.class);
        i.putExtra(decode("").intern(), request_code);

        PendingIntent pi = PendingIntent.getBroadcast(context, request_code, i, flag());

        AlarmManager am = (AlarmManager) context.getSystemService(decode("").intern());
        if (am == null) {
            return;
        }

        int year = Integer.parseInt(currentDate[0]);
        // The one-based month is passed straight to Calendar, which counts from zero, so the alarm
        // lands one month after the stored one; for example, stored 5 becomes index 5, the sixth
        // month.
        int month = Integer.parseInt(currentDate[1]);
        int day = Integer.parseInt(currentDate[2]);

        // Stored month 12 would be index 12, so it is turned into month 0 of the next year.
        if (month == 12) {
            //next month is JAN
            year++;
            month = 0;
        }

        int hour = Integer.parseInt(currentTime[0]);
        int minute = Integer.parseInt(currentTime[1]);
        Calendar receiverCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls forward; day 31 in a
        // 30-day month becomes the 1st of the following month.
        receiverCalendar.set(year, month, day, hour, minute);

        am.setRepeating(AlarmManager.RTC_WAKEUP, receiverCalendar.getTimeInMillis(), getMonths(receiverCalendar), pi);
    }

    /* Length of the calendar's current month in milliseconds */
    private static long getMonths(Calendar receiverCalendar) {
        // getActualMaximum gives the number of days in the calendar's current month, for example
        // 29 for February in a leap year.
        int lastDate = receiverCalendar.getActualMaximum(Calendar.DATE);
        // The int is widened to long before multiplying, so even 31 × 86,400,000 = 2,678,400,000
        // ms does not overflow.
        return lastDate * AlarmManager.INTERVAL_DAY;
    }

    // Unused byte-wise XOR helper
    private static int scrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] ^= 0xe0796e9b;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string constant
    private static String decode(String encoded) {
        // Maps each char by its index modulo 4: indexes 0–2 are XORed with their own constant and
        // index 3 is bitwise-inverted, each result cast back to a 16-bit char, so the output has
        // the same length as the input.
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            switch (j % 4) {
                case 0:
                    builder.append((char) (chars[j] ^ 0x21167));
                    break;
                case 1:
                    builder.append((char) (chars[j] ^ 0x56850a07));
                    break;
                case 2:
                    builder.append((char) (chars[j] ^ 0xdf1b3e18));
                    break;
                default:
                    builder.append((char) ~chars[j]);
                    break;
            }
        }
        return builder.toString();
    }
}

/*
 * Activity that gathers a recipient, message body, start date, optional end date, send time and a
 * repeat choice, then stores the entry through SQLiteAdapter and closes. The read-only fields open
 * picker dialogs when they gain focus, and each picker's listener writes formatted text back into
 * its field. The show methods set flags that saveMessage checks before it writes anything. A
 * recipient comes from ContactPicker, the system contacts picker or, when isFeature is true, a
 * WAContacts task filling arrayList; onActivityResult turns each result into display text and
 * keeps selectedNumber or selectedContacts for saving. Spinner position 0 hides the end date
 * field, and the start date is then saved as the end date too.
 */
package com.gb.atnfas;

import contacts.Contact;
import X.StringEncoder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.miriza.contact.picker.ContactPicker;
import com.miriza.yo.autoschedreply.DatePickerFragment;
import com.miriza.yo.autoschedreply.SQLiteAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state lives in fields written by picker callbacks and activity results and read together
 * by saveMessage, so every callback must fill its field before the save button is pressed.
 */
public class AddMessage extends Activity {

    /**
     * Created in onCreate but opened only inside saveMessage, after validation, and closed again
     * before the activity finishes.
     */
    private SQLiteAdapter db;
    /**
     * All five are bound by resource name in onCreate; saveMessage reads their text as the stored
     * values.
     */
    private FloatingEditText contactText, messageText, startDateText, endDateText, timeText;
    private Spinner spinner;
    /**
     * Set only by the request-324 result branch; saveMessage passes it to insertAlert when no
     * contact list was chosen.
     */
    private String selectedNumber;
    /**
     * Raw list from a multi-contact result; once non-null it routes saveMessage to
     * insertAlertFromList instead of insertAlert.
     */
    private ArrayList selectedContacts;
    /**
     * Filled by the WAContacts task started from onCreate or pickContact when isFeature is true.
     */
    ArrayList<Contact> arrayList;
    public boolean isFeature=false;
    private Uri contactUri;
    /**
     * Request code for the system contacts picker; the ContactPicker route uses 324 as both
     * request and result code instead.
     */
    public static final  int REQUEST_CODE_PICK = 1;
    /**
     * calendar and time picker objects
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        // decodes the obfuscated separator text
        private String decode(String s) {
            // Each char is XORed with a key chosen by its position modulo 4, positions 0 to 2 each
            // using its own constant and every fourth char being bitwise-complemented; the cast
            // back to char keeps only the low 16 bits of each result.
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x185ca));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x33dfa55));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0x9aa4af2d));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String separator = decode("").intern();
            // DatePicker months are zero-based, so picking March gives monthOfYear 2 and the field
            // shows 3; parts are not zero-padded, so the 5th stays a single digit.
            startDateText.setText(String.valueOf(year)+separator+String.valueOf(monthOfYear+1)+separator+String.valueOf(dayOfMonth));
        }
    };
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

        // decodes the obfuscated separator text
        private String decode(String s) {
            // Same position-keyed XOR and complement scheme as the start date listener, with its
            // own three constants.
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x3a1cc));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x583b2cff));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xdcd3695a));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String separator = decode("").intern();
            // Same zero-based month correction as the start date, so both stored dates share one
            // text format.
            endDateText.setText(String.valueOf(year)+separator+String.valueOf(monthOfYear+1)+separator+String.valueOf(dayOfMonth));
        }
    };
    TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

        // decodes the obfuscated separator text
        private String decode(String s) {
            // Same position-keyed XOR and complement scheme, with this listener's own constants.
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x3ba03));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x58477a85));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xe52b885));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Hour arrives in 24-hour form and neither part is padded, so 9:05 is written as 9,
            // the separator, then 5.
            timeText.setText(String.valueOf(hourOfDay)+decode("").intern()+String.valueOf(minute));
        }
    };

    /**
     * Set true when the matching picker is opened, not when a value is chosen; saveMessage refuses
     * to save unless the needed flags are true.
     */
    private boolean startDateSet=false , endDateSet=false ,timeSet=false;

    // decodes the obfuscated string constants of this activity
    private static String decodeString(String s) {
        // Shared decoder for the activity's own string values, using the same position-keyed XOR
        // and complement scheme with its own constants.
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x66fbf));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5b93b626));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xaa20363d));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Four values are decoded once per result and shared by all branches: split cuts a picked
        // value, marker tests it, and one of the two prefixes is chosen by GB.getLanguage().
        String split = decodeString("").intern(), marker = decodeString("").intern(), languagePrefix = decodeString("").intern(), defaultPrefix = decodeString("").intern();
        // Both codes must be 324, matching the ContactPicker launch in pickContact.
        if (requestCode == 324 && resultCode == 324){
            if(data != null){
                selectedNumber = data.getStringExtra(decodeString("").intern());
                // A value containing the marker is cut at the last occurrence of split and the
                // leading part resolved with GB.getContactName; any other value is encoded and
                // looked up through GB.rr() and GB.bb().
                if (selectedNumber.toString().contains(marker)){
                    String id = GB.getContactName(AddMessage.this, selectedNumber.substring(0, selectedNumber.lastIndexOf(split)));
                    if (GB.getLanguage()) {
                        contactText.setText(languagePrefix + id);
                    } else {
                        contactText.setText(defaultPrefix + id);
                    }
                } else {
                    if (GB.getLanguage()) {
                        contactText.setText(languagePrefix + GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.encode(selectedNumber))));
                    } else {
                        contactText.setText(defaultPrefix + GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.encode(selectedNumber))));
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK) {
            if (resultCode == RESULT_OK && data != null) {
                contactUri = data.getData();
                // Only DISPLAY_NAME is requested, so it is column 0; this branch shows the name
                // but sets neither selectedNumber nor selectedContacts.
                Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactText.setText(cursor.getString(0));
                    }
                    // Closed whether or not a row was found; with no row the contact field keeps
                    // its previous text.
                    cursor.close();
                }
            }
        } else {
            // Handles every request code other than the two above, reading a list extra from the
            // returned intent.
            if (data != null) {
                ArrayList result = data.getParcelableArrayListExtra(decodeString("").intern());
                if(result != null && !result.isEmpty()){
                    // Only a non-empty list replaces the earlier selection, so an empty result
                    // leaves the previous choice in place.
                    selectedContacts = result;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Every name is followed by the separator, so the built text ends with a
                    // trailing separator after the last contact.
                    for (int i = 0; i < result.size(); i++) {
                        String idContact = result.get(i).toString();
                        Log.e(decodeString("").intern(), idContact);
                        String separator = decodeString("").intern();
                        if (result.get(i).toString().contains(marker)) {
                            String id = GB.getContactName(AddMessage.this, result.get(i).toString().substring(0, result.get(i).toString().lastIndexOf(split)));
                            stringBuilder.append(id);
                            stringBuilder.append(separator);
                        } else {
                            stringBuilder.append(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.encode(result.get(i).toString()))));
                            stringBuilder.append(separator);
                        }

                    }
                    // The language prefix is added once before the whole joined list, not before
                    // each name.
                    if (GB.getLanguage()) {
                        contactText.setText(languagePrefix + stringBuilder);
                    } else {
                        contactText.setText(defaultPrefix + stringBuilder);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String layoutName = decodeString("").intern();
        String layoutType = decodeString("").intern();
        // The layout is looked up by name at runtime through GB.getID rather than a compiled
        // resource constant; the same lookup binds every view below.
        setContentView(GB.getID(layoutName, layoutType, AddMessage.this));
        // Keeps the keyboard hidden when the screen opens, since most fields are filled by
        // pickers.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        GB.mContext = AddMessage.this;
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(decodeString("").intern()));
        }
        // With isFeature true the contact fetch starts at creation, so arrayList may already be
        // filling before the user taps the contact field.
        if (isFeature) {
            arrayList = new ArrayList<>();
            WAContacts aContacts = new WAContacts(AddMessage.this);
            aContacts.execute(arrayList);
        }
        db = new SQLiteAdapter(getApplicationContext());
        String idType = decodeString("").intern();
        // Every view id is resolved with the same id type, decoded once into idType.
        startDateText = (FloatingEditText) findViewById(GB.getID(decodeString("").intern(), idType, this));
        endDateText = (FloatingEditText) findViewById(GB.getID(decodeString("").intern(), idType, this));
        timeText = (FloatingEditText) findViewById(GB.getID(decodeString("").intern(), idType, this));
        contactText = (FloatingEditText) findViewById(GB.getID(decodeString("").intern(), idType, this));
        messageText = (FloatingEditText) findViewById(GB.getID(decodeString("").intern(), idType, this));
        spinner = (Spinner) findViewById(GB.getID(decodeString("").intern(), idType, this));
        TextView save = (TextView) findViewById(GB.getID(decodeString("").intern(), idType, this));

        if (isFeature) {
            contactText.setText(decodeString("").intern());
        }

        /**
         * save new message to db
         */
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMessage(v);
            }
        });

        /**
         * disable keyboard and debar from editing dates and days
         */
        startDateText.setInputType(InputType.TYPE_NULL);
        // TYPE_NULL stops the soft keyboard, so these fields change only through the pickers
        // opened by the focus listeners below.
        endDateText.setInputType(InputType.TYPE_NULL);
        contactText.setInputType(InputType.TYPE_NULL);
        // Pickers open only when focus is gained, so a field that already holds focus needs focus
        // to move away before it reopens.
        startDateText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showStartDatePicker(v);
                }
            }
        });
        endDateText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEndDatePicker(v);
                }
            }
        });
        contactText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pickContact(v);
                }
            }
        });
        timeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v,boolean hasFocus){
                if (hasFocus) {
                    showTimePicker(v);
                }
            }
        });

        /**
         * Drop down list adapter
         */

        ArrayAdapter Adapter = new ArrayAdapter(this,GB.getID(decodeString("").intern(),layoutType,AddMessage.this), getResources().getStringArray(GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this)));
        // The closed spinner uses the layout found by name, while its open list uses the platform
        // dropdown item layout.
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(Adapter);
        spinner.setEnabled(true);
        // On the first touch release a toast is shown and the spinner disabled; returning false
        // still lets this touch open the list, so the repeat choice can be made only once.
        spinner.setOnTouchListener(new View.OnTouchListener() {

            // decodes the obfuscated toast texts
            private String decode(String s) {
                // Same position-keyed XOR and complement scheme, with the touch listener's own
                // constants.
                StringBuilder builder = new StringBuilder();
                char[] chars = s.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (chars[i] ^ 0x395d3));
                            break;
                        case 1:
                            builder.append((char) (chars[i] ^ 0x58397dc3));
                            break;
                        case 2:
                            builder.append((char) (chars[i] ^ 0xdb101b65));
                            break;
                        default:
                            builder.append((char) ~chars[i]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (GB.getLanguage()){
                        Toast.makeText(AddMessage.this, decode("").intern(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AddMessage.this, decode("").intern(), Toast.LENGTH_LONG).show();
                    }
                    spinner.setEnabled(false);
                }
                return false;
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // Positions 0 to 4 line up with the Frequency switch in saveMessage; position 0
                // hides the end date because the start date is then reused for it.
                switch (position) {
                    case 0:
                        endDateText.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        endDateText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * show TimePickerFragment class's time picker
     */
    public void showTimePicker(View v){
        // Any exception is swallowed, so a failed dialog still leaves timeSet true and the error
        // cleared.
        try{
            timeText.setError(null);
            timeSet=true;
            TimePickerFragment timeFragment=new TimePickerFragment();
            final Calendar c=Calendar.getInstance();
            Bundle bundle=new Bundle();
            // The current hour and minute are passed as the fragment's starting values under
            // decoded bundle keys.
            bundle.putInt(decodeString("").intern(), c.get(Calendar.HOUR_OF_DAY));
            bundle.putInt(decodeString("").intern(),c.get(Calendar.MINUTE) );
            timeFragment.setArguments(bundle);
            timeFragment.setCallBack(timeListener);
            timeFragment.show(getFragmentManager(), decodeString("").intern());
        }catch(Exception e){

        }

    }

    /**
     * show DatePickerFragment class's start date picker
     */
    public void showStartDatePicker(View v){
        try{
            startDateText.setError(null);
            startDateSet=true;
            DatePickerFragment dateFragment=new DatePickerFragment();
            final Calendar c=Calendar.getInstance();
            Bundle bundle=new Bundle();
            bundle.putInt(decodeString("").intern(), c.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based like DatePicker, so the dialog opens on this month and
            // the listener adds 1 when writing.
            bundle.putInt(decodeString("").intern(),c.get(Calendar.MONTH) );
            bundle.putInt(decodeString("").intern(),c.get(Calendar.DAY_OF_MONTH));
            dateFragment.setArguments(bundle);
            dateFragment.setCallBack(startDateListener);
            dateFragment.show(getFragmentManager(), decodeString("").intern());
        }catch(Exception e){}
    }
    /**
     * show DatePickerFragment class's end date picker
     */
    public void showEndDatePicker(View v){
        try{
            // Unlike the start date and time, this does not clear an error on the end date field.
            endDateSet=true;
            DatePickerFragment dateFragment=new DatePickerFragment();
            final Calendar c=Calendar.getInstance();
            Bundle bundle=new Bundle();
            bundle.putInt(decodeString("").intern(), c.get(Calendar.YEAR));
            bundle.putInt(decodeString("").intern(),c.get(Calendar.MONTH) );
            bundle.putInt(decodeString("").intern(),c.get(Calendar.DAY_OF_MONTH));
            dateFragment.setArguments(bundle);
            dateFragment.setCallBack(endDateListener);
            dateFragment.show(getFragmentManager(), decodeString("").intern());
        }catch(Exception e){}

    }

    public void saveMessage(View v) {
        // Checks run in order and stop at the first empty field, so only one field shows an error
        // per tap.
        if (contactText.getText().length() == 0) {
            contactText.setError("");
            return;
        }
        if (messageText.getText().length() == 0) {
            messageText.setError("");
            return;
        }
        if (startDateText.getText().length() == 0) {
            startDateText.setError("");
            return;
        }
        if (timeText.getText().length() == 0) {
            timeText.setError("");
            return;
        }
        // For position 0 the end date is not needed, so endDateSet is ignored; every other
        // position requires all three flags, and a failure returns with no error shown.
        if (spinner.getSelectedItemPosition() == 0) {
            if (!startDateSet || !timeSet) {
                return;
            }

        } else {
            if (!startDateSet || !endDateSet || !timeSet) {
                return;
            }

        }

        // This default stays in place only if the spinner position falls outside 0 to 4.
        String Frequency= decodeString("").intern();
        // The database is opened only after validation passes and is closed once the insert is
        // done.
        db.open();
        switch (spinner.getSelectedItemPosition())
        {
            case 0:
                Frequency=decodeString("").intern();
                break;
            case 1:
                Frequency=decodeString("").intern();
                break;
            case 2:
                Frequency=decodeString("").intern();
                break;
            case 3:
                Frequency=decodeString("").intern();
                break;
            case 4:
                Frequency=decodeString("").intern();
                break;
            default:
                break;
        }

        // On this branch the recipient list wins over a single number: arrayList when isFeature,
        // else selectedContacts, else selectedNumber; the end date argument is the start field on
        // position 0.
        if(GB.IsGB.equals(decodeString("").intern()))
        {
            if(isFeature && arrayList!=null){
                db.insertAlertFromList(arrayList,messageText.getText().toString(),startDateText.getText().toString(),(spinner.getSelectedItemPosition()==0 ? startDateText : endDateText).getText().toString(),timeText.getText().toString(), Frequency);
            }else if(selectedContacts==null){
                db.insertAlert(selectedNumber,messageText.getText().toString(),startDateText.getText().toString(),(spinner.getSelectedItemPosition()==0 ? startDateText : endDateText).getText().toString(),timeText.getText().toString(), Frequency);
            }else{
                db.insertAlertFromList(selectedContacts,messageText.getText().toString(),startDateText.getText().toString(),(spinner.getSelectedItemPosition()==0 ? startDateText : endDateText).getText().toString(),timeText.getText().toString(), Frequency);
            }
        }
        else
        {
            // Here the contact field's visible text is stored as the recipient rather than
            // selectedNumber.
            if(spinner.getSelectedItemPosition()==0)
            {
                db.insertAlert(contactText.getText().toString(),messageText.getText().toString(),startDateText.getText().toString(),startDateText.getText().toString(),timeText.getText().toString(), Frequency);
            }
            else
            {
                db.insertAlert(contactText.getText().toString(),messageText.getText().toString(),startDateText.getText().toString(),endDateText.getText().toString(),timeText.getText().toString(), Frequency);
            }
        }
        db.close();
        // The confirmation text is a string resource resolved by name through GB.getString.
        Toast.makeText(getApplicationContext(),GB.getString(AddMessage.this, GB.getID(decodeString("").intern(), decodeString("").intern(), AddMessage.this)), Toast.LENGTH_SHORT).show();
        // Closing returns to the calling screen; this activity does not hand back a result.
        finish();
    }


    /**
     * Launches the contact source that matches onActivityResult: ContactPicker with 324, the
     * system picker with REQUEST_CODE_PICK, or a new WAContacts task that replaces arrayList when
     * isFeature is true.
     */
    public void pickContact(View v){
        contactText.setError(null);
        if(isFeature){
            arrayList = new ArrayList<>();
            WAContacts aContacts=new WAContacts(AddMessage.this);
            aContacts.execute(arrayList);
        }else{
            // The GB.IsGB check here matches the one in saveMessage, so the ContactPicker route
            // pairs with saving by selectedNumber or selectedContacts.
            if(GB.IsGB.equals(decodeString("").intern())){
                Intent i = new Intent(AddMessage.this, ContactPicker.class);
                i.setType(decodeString("").intern());
                i.putExtra(decodeString("").intern(),0);
                startActivityForResult(i , 324);
            }
            else{
                // The system route uses the decoded intent action on the contacts URI, and only
                // the display name comes back through REQUEST_CODE_PICK.
                Intent intent = new Intent(decodeString("").intern(),ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK);
            }
        }
    }
}

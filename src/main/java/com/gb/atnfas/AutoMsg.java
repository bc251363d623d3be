/*
 * Screen that creates or edits one auto-reply rule: the text to match, the reply, a delay in
 * seconds, an optional start/end time window, a match mode, a recipient kind, and lists of
 * specific and ignored contacts. onCreate binds the views, sets defaults and registers listeners.
 * In edit mode it also fills the form from intent extras and routes the button to Edit. Contact
 * pickers return through onActivityResult, which fills the jid lists and shows names. Add or Edit
 * validates the form, writes one row through AutoMessageSQLiteAdapter, sets a shared flag and
 * finishes, reading the match and recipient choices that the radio listeners keep in fields.
 */
package com.gb.atnfas;

import X.StringEncoder;
import X.BaseActivity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.miriza.contact.picker.ContactPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Radio listeners and picker results write pattern_matching, recipients, specific_jids and
 * ignored_jids; Add and Edit only read them. The form therefore stores whatever was last chosen,
 * not what is re-read from the views at save time.
 */
public class AutoMsg extends X.BaseActivity {
	
	/**
	 * Current match mode, written by the rg_match listener and stored as-is by Add and Edit. The
	 * default radio is checked before that listener is registered, so without a later change this
	 * initial value is the one that is saved.
	 */
	private String pattern_matching = decodeString("").intern();
	/**
	 * Current recipient kind, written by the rg_receiver listener. As with pattern_matching, the
	 * initial check of receiver child 0 happens before the listener exists, so this initializer
	 * stays in force until the user or edit mode changes the selection.
	 */
	private String recipients = decodeString("").intern();
	private RadioButton contains;
	private RadioButton equalsIgnoreCase;
	private EditText receive;
	private EditText reply;
	private EditText daley;
	private EditText startTime;
	private EditText endTime;
	private Button addMessage;
	private RadioGroup rg_match, rg_receiver;
	private RadioButton Welcome;
	private RadioButton All;
	/**
	 * True only when onCreate found the edit marker in the launching intent; it decides whether
	 * the form is pre-filled and whether the button calls Edit.
	 */
	private boolean isEdited;
	private AutoMessageSQLiteAdapter autoMessageSQLiteAdapter;
	/**
	 * Null until a picker result or edit-mode extras assign them. Elements are Strings from split
	 * or Parcelables from a list result, so the list is kept untyped, and whichever value it holds
	 * at save time goes to the adapter.
	 */
	private ArrayList specific_jids;
	private ArrayList ignored_jids;
	private RadioButton receiver_contacts;
    private RadioButton receiver_groups;
    private RadioButton receiver_both;
    private EditText specific;

    private EditText ignored;
	/**
	 * Row id read from the intent in edit mode (0 if the extra is absent) and passed to
	 * updateMessage; Add does not use it.
	 */
	int id;
	Toolbar mToolbar;

    /**
     * Transforms each char by its index mod 4: indexes 0 to 2 are XORed with a constant, and the
     * char cast keeps only its low 16 bits (0x3c9fa acts as 0xc9fa). Index 3 takes the bitwise
     * complement. The output has the same length as the input.
     */
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] arr = s.toCharArray();

        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (arr[i] ^ 0x3c9fa));
                    break;
                case 1:
                    builder.append((char) (arr[i] ^ 0x58494fa0));
                    break;
                case 2:
                    builder.append((char) (arr[i] ^ 0x1023c3de));
                    break;
                default:
                    builder.append((char) ~arr[i]);
            }

        }

        return builder.toString();
    }

    /**
     * Splits data into its four bytes, lowest first, and XORs each with a single constant before
     * putting them back in place.
     */
    private static int decodeInt(int data) {
        int[] result = new int[4];

        result[3] = (data >> 24) & 0xFF;
        result[2] = (data >> 16) & 0xFF;
        result[1] = (data >> 8) & 0XFF;
        result[0] = ((data >> 0) & 0xFF);

        for (int i = 0; i < result.length; i++) {
            result[i] ^= 0x716d742d;
        }

        // Each byte is masked with 0xFF, so only the constant's low byte 0x2d has any effect:
        // 0x00000000 becomes 0x2d2d2d2d, and 0x2d2d2d2d becomes 0.
        return (result[0] & 0xFF) | ((result[1] & 0xFF) << 8) | ((result[2] & 0xFF) << 16) | ((result[3] & 0xFF) << 24);
    }

    /**
     * Validates the form in a fixed order and returns at the first failure, marking the field at
     * fault, so nothing is written for invalid input. It takes a View so it can serve as a click
     * handler.
     */
    public void Add(View view) {
		String received = receive.getText().toString();
		String reply_string = reply.getText().toString();
		String daley_int = daley.getText().toString();
		String start_time = startTime.getText().toString();
		String end_time = endTime.getText().toString();
		
		// The reply is the only field that has no fallback; an empty reply stops the save here.
		if(reply_string.isEmpty()) {
			reply.setError("");
			return;
		} 
		// A blank delay or received text is replaced with a default before validation, so those
		// fields are optional.
		if(daley_int.isEmpty()) {
			daley_int = decodeString("").intern();
		} 
		if(received.isEmpty()) {
			received = decodeString("").intern();
		}
		// The time window is all or nothing: exactly one filled time marks the other field and
		// returns. Only after this check are blank times replaced, so both must be blank to get
		// the defaults.
		if (!start_time.isEmpty() & end_time.isEmpty()) {
			endTime.setError("");
			return;
		}
		if (!end_time.isEmpty() & start_time.isEmpty()) {
			startTime.setError("");
			return;
		}
		// Both times blank: they are replaced with the value also assigned to empty_string below,
		// which the window checks then treat as "no window".
		if (start_time.isEmpty()) {
			start_time = decodeString("").intern();
		}
		if (end_time.isEmpty()) {
			end_time = decodeString("").intern();
		}
		
		String empty_string = decodeString("").intern();
		
		// A window whose start equals its end, e.g. "9:30" to "9:30", is rejected with a toast
		// before any date parsing.
		if (!start_time.equals(empty_string) & !end_time.equals(empty_string) & start_time.equals(end_time)) {
			Toast.makeText(this, GB.getID(decodeString("").intern(), decodeString("").intern(), this), Toast.LENGTH_LONG).show();
			endTime.setError("");
			return;
		}
		// Both Dates start at the current time. If parsing throws, the exception is ignored and
		// any Date not yet assigned keeps that value.
		Date date_start_time = new Date();
		Date date_end_time = new Date(); 
		SimpleDateFormat sdf = new SimpleDateFormat(decodeString("").intern());
		
		try {
			date_start_time = sdf.parse(start_time);
			date_end_time = sdf.parse(end_time);
		} 
		catch (ParseException p) { }
		
		// Parsed times are compared so that an end earlier than the start, e.g. start 14:00 and
		// end 9:00, is rejected.
		if (!start_time.equals(empty_string) & !end_time.equals(empty_string) & date_end_time.before(date_start_time)) {
			Toast.makeText(this, GB.getID(decodeString("").intern(), decodeString("").intern(), this), Toast.LENGTH_LONG).show();
			endTime.setError("");
			return;
		}
		final int delay;
		try {
			// The delay is entered in seconds and stored in milliseconds: "5" becomes 5000.
			// Non-numeric text throws NumberFormatException, and values beyond 2147483 seconds
			// overflow int in multiplyExact and throw ArithmeticException; both mark the delay
			// field and stop.
			delay = Math.multiplyExact(Integer.valueOf(daley_int), 1000);
		} catch (NumberFormatException | ArithmeticException e) {
			daley.setError("");
			return;
		}
		// The adapter is opened just for this write and closed right after, so no connection stays
		// open while the screen is finishing.
		autoMessageSQLiteAdapter.open();
		autoMessageSQLiteAdapter.insertMessage(received, reply_string, recipients, String.valueOf(delay), pattern_matching, 0, start_time, end_time, specific_jids ,ignored_jids);
		autoMessageSQLiteAdapter.close();
		
		// The shared flag is set before finish(), so it is already stored when this screen closes.
		GB.setSharedBool(decodeString("").intern(), true, this);
		finish();
	}
    
    /**
     * Three sources arrive here. The ContactPicker uses request 324 (specific) or 325 (ignored)
     * with a matching result code. Any other pair, including the fallback picker's request 0, is
     * routed by result code: 378 fills the ignored list and anything else with data fills the
     * specific list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String resultname = decodeString("").intern();
        String mawaqifYesReg = decodeString("").intern();
        String mawaqifGroup = decodeString("").intern();
        String singleNum = decodeString("").intern();
        String multiNum = decodeString("").intern();

        // Both request and result code must be 324; with only one matching, the result falls
        // through to the else branch.
        if (requestCode == 324 && resultCode == 324) {
            // result of the picker for the specific contacts
            if (data != null) {

                String specific_contacts = data.getStringExtra(resultname);
                // The picker returns one string of jids joined by multiNum; split always yields at
                // least one element, so specific_jids is replaced on every such result.
                ArrayList<String> specific_jid = new ArrayList<String>(Arrays.asList(specific_contacts.split(multiNum)));
                if (!specific_jid.isEmpty()) {
                    specific_jids = specific_jid;
                    // Entries containing mawaqifYesReg are cut before the last mawaqifGroup, and
                    // that prefix is passed to GB.getContactName. Entries containing singleNum go
                    // through StringEncoder.fromString and GB's contact store instead. Each hit
                    // overwrites the field, so only the last matching entry's name stays visible.
                    for (int i = 0; i < specific_jid.size(); i++) {
                        String specific_j = specific_jid.get(i);
                        if (specific_j.toString().contains(mawaqifYesReg)) {
                            final String phone = specific_j.substring(0, specific_j.lastIndexOf(mawaqifGroup));
                            String contactName = GB.getContactName(AutoMsg.this, phone);
                            specific.setText(contactName);
                        } else if (specific_j.toString().contains(singleNum)) {
                            String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(specific_j)));
                            specific.setText(gan7NslaReg);
                        }
                    }
                }
            }
        } else if (requestCode == 325 && resultCode == 325) {
            // result of the picker for the ignored contacts
            if (data != null) {
                // Same handling as the 324 branch, applied to the ignored list and field; the
                // field again ends up showing only the last matching entry.
                String ignored_contacts = data.getStringExtra(resultname);
                ArrayList<String> ignored_jid = new ArrayList<String>(Arrays.asList(ignored_contacts.split(multiNum)));
                if (!ignored_jid.isEmpty()) {
                    ignored_jids = ignored_jid;
                    for (int i = 0; i < ignored_jid.size(); i++) {
                        String ignored_j = ignored_jid.get(i);
                        if (ignored_j.toString().contains(mawaqifYesReg)) {
                            final String phone = ignored_j.substring(0, ignored_j.lastIndexOf(mawaqifGroup));
                            String contactName = GB.getContactName(AutoMsg.this, phone);
                            ignored.setText(contactName);
                        } else if (ignored_j.toString().contains(singleNum)) {
                            String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(ignored_j)));
                            ignored.setText(gan7NslaReg);
                        }
                    }
                }
            }
        } else {
            // Here the jids come as a Parcelable list under reName rather than a joined string. A
            // null or empty list leaves the current selection and field text unchanged.
            String reName = decodeString("").intern();
            // list result for the ignored contacts
            if (resultCode == 378) {
                if (data != null) {
                    ArrayList mawaqif_jid = data.getParcelableArrayListExtra(reName);
                    if (mawaqif_jid != null && !mawaqif_jid.isEmpty()) {
                        ignored_jids = mawaqif_jid;
                        // Unlike the single-string branches, every resolved name is appended with
                        // a multiNum separator, so the field shows the whole list, e.g. "A" + sep
                        // + "B" + sep, including a trailing separator.
                        StringBuilder jenes = new StringBuilder();
                        for (int i = 0; i < mawaqif_jid.size(); i++) {

                            if (mawaqif_jid.get(i).toString().contains(mawaqifYesReg)) {
                                final String phone = mawaqif_jid.get(i).toString().substring(0, mawaqif_jid.get(i).toString().lastIndexOf(mawaqifGroup));
                                String contactName = GB.getContactName(AutoMsg.this, phone);
                                jenes.append(contactName);
                                jenes.append(multiNum);
                            } else if (mawaqif_jid.get(i).toString().contains(singleNum)) {
                                String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(mawaqif_jid.get(i).toString())));
                                jenes.append(gan7NslaReg);
                                jenes.append(multiNum);
                            }
                        }
                        ignored.setText(jenes);
                    }

                }
            } else if (data != null) {
                // list result for the specific contacts
                ArrayList mawaqif_jid = data.getParcelableArrayListExtra(reName);
                // Specific-list counterpart of the 378 branch: same name resolution, written to
                // specific_jids and the specific field.
                if (mawaqif_jid != null && !mawaqif_jid.isEmpty()) {
                    specific_jids = mawaqif_jid;
                    StringBuilder jenes = new StringBuilder();
                    for (int i = 0; i < mawaqif_jid.size(); i++) {

                        if (mawaqif_jid.get(i).toString().contains(mawaqifYesReg)) {
                            final String phone = mawaqif_jid.get(i).toString().substring(0, mawaqif_jid.get(i).toString().lastIndexOf(mawaqifGroup));
                            String contactName = GB.getContactName(AutoMsg.this, phone);
                            jenes.append(contactName);
                            jenes.append(multiNum);
                        } else if (mawaqif_jid.get(i).toString().contains(singleNum)) {
                            String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(mawaqif_jid.get(i).toString())));
                            jenes.append(gan7NslaReg);
                            jenes.append(multiNum);
                        }
                    }
                    specific.setText(jenes);
                }
            }
        }
    }
	
	/**
	 * Order matters: views are bound before listeners are attached, defaults are checked before
	 * the radio listeners exist, and edit-mode values are applied after, so only the edit-mode
	 * checks reach pattern_matching and recipients.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		// Edit mode needs this extra to be present and equal to the marker value; a missing extra
		// leaves isEdited false and the screen adds a new row.
		String edit = getIntent().getStringExtra(decodeString("").intern());
		
		if (edit != null) {
			if (edit.equals(decodeString("").intern())) {
				isEdited = true;
			}
		}
		
		// The adapter is only created here; Add and Edit open and close it around each write.
		autoMessageSQLiteAdapter = new AutoMessageSQLiteAdapter(this);
		
		rg_match = (RadioGroup) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		addMessage = (Button) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		receive = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		reply = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		daley = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		startTime = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		endTime = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        rg_receiver = (RadioGroup) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        specific = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        ignored = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));

        // TYPE_NULL stops the soft keyboard, so these two fields are filled only through the
        // contact pickers started by the focus listeners below.
        specific.setInputType(InputType.TYPE_NULL);
        ignored.setInputType(InputType.TYPE_NULL);

        // Pickers open on focus gain, not on click, so touching a field that already has focus
        // does not open the picker again.
        specific.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pickSpecificContacts(v);
                }
            }
        });
        ignored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pickIgnoredContacts(v);
                }
            }
        });
        // The time fields also open their pickers on focus; the picked value is written back by
        // startTimeListener or endTimeListener.
        startTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showStartTimePicker(v);
                }
            }
        });
        endTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEndTimePicker(v);
                }
            }
        });

        // Default match mode is rg_match child 2: receive gets a preset text and is disabled,
        // mirroring the third branch of the rg_match listener. If the group has fewer than three
        // children, getChildAt returns null and the default is skipped.
        RadioButton f = (RadioButton) rg_match.getChildAt(2);
		if(f != null) {
			f.setChecked(true);
			if (f.isChecked()) {
				receive.setText(decodeString("").intern());
				receive.setEnabled(false);
			}
		}

        // Receiver child 0 is the default recipient choice; it is checked before the rg_receiver
        // listener is attached, so recipients keeps its initial value.
        RadioButton all = (RadioButton) rg_receiver.getChildAt(0);
        all.setChecked(true);

		// Maps the checked radio id to a pattern_matching value. The first two modes re-enable
		// receive and clear it only if it still holds the third mode's preset text, so text the
		// user typed survives the switch. The third mode fills that preset and disables the field.
		rg_match.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Same per-index scheme as decodeString, with its own constants.
			private static String decodeMatchString(String s) {
				StringBuilder builder = new StringBuilder();
				char[] arr = s.toCharArray();

				for (int i = 0; i < arr.length; i++) {
					switch (i % 4) {
						case 0:
							builder.append((char) (arr[i] ^ 0x28863));
							break;
						case 1:
							builder.append((char) (arr[i] ^ 0x56af6048));
							break;
						case 2:
							builder.append((char) (arr[i] ^ 0x7a45baa0));
							break;
						default:
							builder.append((char) ~arr[i]);
					}
				}

				return builder.toString();
			}
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(), AutoMsg.this)) {
					pattern_matching = decodeMatchString("").intern();
					
					receive.setEnabled(true);
					// Clearing happens only when the text equals the preset exactly; any other
					// text, including an edited preset, is kept.
					if (!receive.getText().toString().isEmpty() & receive.getText().toString().equals(decodeMatchString("").intern()))
						receive.setText(null);
				} else if (checkedId == GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(), AutoMsg.this)) {
					pattern_matching = decodeMatchString("").intern();

					receive.setEnabled(true);
					if (!receive.getText().toString().isEmpty() & receive.getText().toString().equals(decodeMatchString("").intern()))
						receive.setText(null);
				} else if (checkedId == GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(), AutoMsg.this)) {
					// With this mode the received text is fixed to the preset, and disabling the
					// field keeps the user from changing it before Add or Edit reads it.
					pattern_matching = decodeMatchString("").intern();
					
					receive.setText(decodeMatchString("").intern());
					receive.setEnabled(false);
				} else
					pattern_matching = decodeMatchString("").intern();
			}
		});


        // Maps the checked recipient radio to one of three recipients values, with a fourth value
        // for any other id. It runs on user changes and on the edit-mode setChecked calls below.
        rg_receiver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Same per-index scheme as decodeString, with its own constants.
            private static String decodeReceiverString(String s) {
                StringBuilder builder = new StringBuilder();
                char[] arr = s.toCharArray();

                for (int i = 0; i < arr.length; i++) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (arr[i] ^ 0x3a501));
                            break;
                        case 1:
                            builder.append((char) (arr[i] ^ 0x583b4b46));
                            break;
                        case 2:
                            builder.append((char) (arr[i] ^ 0xdce0412c));
                            break;
                        default:
                            builder.append((char) ~arr[i]);
                    }
                }

                return builder.toString();
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == GB.getID(decodeReceiverString("").intern(), decodeReceiverString("").intern(), AutoMsg.this)) {
                    recipients = decodeReceiverString("").intern();
                } else if (checkedId == GB.getID(decodeReceiverString("").intern(), decodeReceiverString("").intern(), AutoMsg.this)) {
                    recipients = decodeReceiverString("").intern();
                } else if (checkedId == GB.getID(decodeReceiverString("").intern(), decodeReceiverString("").intern(), AutoMsg.this)) {
                    recipients = decodeReceiverString("").intern();
                } else
                    recipients = decodeReceiverString("").intern();
            }
        });

		// Pre-fills the form from the extras of the row being edited. The stored delay is in
		// milliseconds and is shown in seconds, and the jid lists are restored from
		// separator-joined strings.
		if (isEdited){
			
			Intent data = getIntent();
			receive.setText(data.getStringExtra(decodeString("").intern()));
			reply.setText(data.getStringExtra(decodeString("").intern()));
			// The stored milliseconds are divided by 1000 with integer division: "5000" shows "5"
			// and "5500" also shows "5", so saving again writes 5000.
			daley.setText(String.valueOf((Integer.valueOf(data.getStringExtra(decodeString("").intern())) / 1000)));
			startTime.setText(data.getStringExtra(decodeString("").intern()));
			endTime.setText(data.getStringExtra(decodeString("").intern()));
            String mawaqif = data.getStringExtra(decodeString("").intern());
            final String StarredHawat = data.getStringExtra(decodeString("").intern());
            String specifiy = data.getStringExtra(decodeString("").intern());
            final String ignored_contacts = data.getStringExtra(decodeString("").intern());
			String s_specific = decodeString("").intern();
			// String.split treats s_specific as a regular expression. The restored lists replace
			// specific_jids and ignored_jids, so saving without picking again writes the stored
			// jids back.
			ArrayList<String> specific_jid = new ArrayList<String>(Arrays.asList(specifiy.split(s_specific)));

            if (!specific_jid.isEmpty()) {
                specific_jids = specific_jid;
            }

            ArrayList<String> ignored_jid = new ArrayList<String>(Arrays.asList(ignored_contacts.split(s_specific)));

            if (!ignored_jid.isEmpty()) {
                ignored_jids = ignored_jid;
            }

            String yesReg = decodeString("").intern();
            // If the stored specific string contains yesReg, no names are put in the specific
            // field, though specific_jids is still restored above.
            boolean isEmptySpecific = specifiy.contains(yesReg);
            String singleNum = decodeString("").intern();
            String mawaqifGroup = decodeString("").intern();
            String mawaqifYesReg = decodeString("").intern();

            if (!isEmptySpecific){
                // Strings longer than 38 characters are split into separate entries; shorter ones
                // are treated as a single entry after their separators are removed.
                boolean specificMoreThanOne = specifiy != null & specifiy.length() > 38;
                if (specificMoreThanOne) {
                    StringBuilder jenes = new StringBuilder();
                    List<String> specific_jids = new ArrayList<String>(Arrays.asList(specifiy.split(s_specific)));

                    // Entries with mawaqifYesReg are cut before the last mawaqifGroup and passed
                    // to GB.getContactName. Every other entry goes to the contact store, with no
                    // singleNum check on this path. Names are joined with s_specific.
                    for (int i = 0; i < specific_jids.size(); i++) {
                        if (specific_jids.get(i).toString().contains(mawaqifYesReg)) {
                            final String phone = specific_jids.get(i).toString().substring(0, specific_jids.get(i).toString().lastIndexOf(mawaqifGroup));
                            String contactName = GB.getContactName(AutoMsg.this, phone);
                            jenes.append(contactName);
                            jenes.append(s_specific);

                        } else {
                            String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(specific_jids.get(i))));

                            jenes.append(gan7NslaReg);
                            jenes.append(s_specific);
                        }
                        // Set inside the loop, so after the last pass the field holds every name,
                        // each followed by a separator.
                        specific.setText(jenes);
                    }
                } else {
                    // Single-entry path: after the separators are removed, the entry is resolved
                    // as in onActivityResult, but only if it contains one of the two markers;
                    // otherwise the field stays empty.
                    String justOne = specifiy.replace(s_specific, "");
                    if (justOne.toString().contains(mawaqifYesReg)) {
                        final String phone = justOne.substring(0, justOne.lastIndexOf(mawaqifGroup));
                        String contactName = GB.getContactName(AutoMsg.this, phone);

                        specific.setText(contactName);
                    } else if (justOne.toString().contains(singleNum)) {
                        Log.e(decodeString("").intern(), justOne);
                        String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(justOne)));
                        specific.setText(gan7NslaReg);
                    }
                }
            }

            // The ignored list repeats the specific-list logic (yesReg check, 38-character split,
            // single-entry fallback) and writes to the ignored field.
            boolean isEmptyDD = ignored_contacts.contains(yesReg);
            if (!isEmptyDD){
                boolean DDMoreThanOne = ignored_contacts != null & ignored_contacts.length() > 38;
                if (DDMoreThanOne) {
                    StringBuilder jenes = new StringBuilder();
                    List<String> specific_jids = new ArrayList<String>(Arrays.asList(ignored_contacts.split(s_specific)));

                    for (int i = 0; i < specific_jids.size(); i++) {
                        if (specific_jids.get(i).toString().contains(mawaqifYesReg)) {
                            final String phone = specific_jids.get(i).toString().substring(0, specific_jids.get(i).toString().lastIndexOf(mawaqifGroup));
                            String contactName = GB.getContactName(AutoMsg.this, phone);
                            jenes.append(contactName);
                            jenes.append(s_specific);

                        } else {
                            String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(specific_jids.get(i).toString())));

                            jenes.append(gan7NslaReg);
                            jenes.append(s_specific);
                        }
                        ignored.setText(jenes);
                    }
                } else {
                    String justOne = ignored_contacts.replace(s_specific, "");
                    if (justOne.toString().contains(mawaqifYesReg)) {
                        final String phone = justOne.substring(0, justOne.lastIndexOf(mawaqifGroup));
                        String contactName = GB.getContactName(AutoMsg.this, phone);

                        ignored.setText(contactName);
                    } else if (justOne.toString().contains(singleNum)) {
                        String gan7NslaReg = GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(StringEncoder.fromString(justOne)));
                        ignored.setText(gan7NslaReg);
                    }
                }
            }

			// A missing id extra gives 0, which Edit then passes to updateMessage.
			id = data.getIntExtra(decodeString("").intern(), 0);
			String message = decodeString("").intern();
			
			// Each stored recipient value checks the matching rg_receiver child (2, 1 or 0). The
			// listener is already attached, so this also sets recipients; unknown values leave the
			// default choice.
			if (mawaqif != null) {
				if (mawaqif.equals(message)) {
                    RadioButton a = (RadioButton) rg_receiver.getChildAt(2);

                    if (a != null) {
                        a.setChecked(true);
                    }
				}
                else if (mawaqif.equals(decodeString("").intern())) {
                    RadioButton a = (RadioButton) rg_receiver.getChildAt(1);

                    if (a != null) {
                        a.setChecked(true);
                    }
				}
                else if (mawaqif.equals(decodeString("").intern())) {
                    RadioButton a = (RadioButton) rg_receiver.getChildAt(0);

                    if (a != null) {
                        a.setChecked(true);
                    }
				}
			}

			// Stored match values map to rg_match children 0, 1 and 2. Checking one runs the
			// rg_match listener, which sets pattern_matching and enables or disables receive.
			if (StarredHawat != null) {
				if (StarredHawat.equals(message)) {
					RadioButton matchRadio = (RadioButton) rg_match.getChildAt(0);

					if (matchRadio != null) {
						matchRadio.setChecked(true);
					}
				} else if (StarredHawat.equals(decodeString("").intern())) {
					RadioButton matchRadio = (RadioButton) rg_match.getChildAt(1);

					if (matchRadio != null) {
						matchRadio.setChecked(true);
					}
				} else if (StarredHawat.equals(decodeString("").intern())) {
					RadioButton matchRadio = (RadioButton) rg_match.getChildAt(2);

					if (matchRadio != null) {
						matchRadio.setChecked(true);
					}
				}
			}

			// The button's click listener is replaced so that it saves through Edit, updating the
			// existing row instead of inserting a new one.
			addMessage.setText(GB.getID(GB.UPDATE_BUTTON_LABEL, decodeString("").intern(), this));
			addMessage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Edit(v);
				}
			});
		}
	}
	
	/**
	 * Repeats Add's validation step for step; only the write differs, calling updateMessage with
	 * the id read in onCreate. Any change to validation must be made in both methods.
	 */
	public void Edit(View view) {
		String received = receive.getText().toString();
		String reply_string = reply.getText().toString();
		String daley_int = daley.getText().toString();
		String start_time = startTime.getText().toString();
		String end_time = endTime.getText().toString();
		
		if(reply_string.isEmpty()) {
			reply.setError("");
			return;
		} 
		if(daley_int.isEmpty()) {
			daley_int = decodeString("").intern();
		}
		if(received.isEmpty()) {
			received = decodeString("").intern();
		}
		if (!start_time.isEmpty() & end_time.isEmpty()) {
			endTime.setError("");
			return;
		}
		if (!end_time.isEmpty() & start_time.isEmpty()) {
			startTime.setError("");
			return;
		}
		if (start_time.isEmpty()) {
			start_time = decodeString("").intern();
		}
		if (end_time.isEmpty()) {
			end_time = decodeString("").intern();
		}

		String empty_string = decodeString("").intern();

		if (!start_time.equals(empty_string) & !end_time.equals(empty_string) & start_time.equals(end_time)) {
			Toast.makeText(this, GB.getID(decodeString("").intern(), decodeString("").intern(), this), Toast.LENGTH_LONG).show();
			endTime.setError("");
			return;
		}
		Date date_start_time = new Date();
		Date date_end_time = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(decodeString("").intern());
		
		try {
			date_start_time = sdf.parse(start_time);
			date_end_time = sdf.parse(end_time);
		} 
		catch (ParseException p) { }
		
		if (!start_time.equals(empty_string) & !end_time.equals(empty_string) & date_end_time.before(date_start_time)) {
			Toast.makeText(this, GB.getID(decodeString("").intern(), decodeString("").intern(), this), Toast.LENGTH_LONG).show();
			endTime.setError("");
			return;
		}
		final int delay;
		try {
			delay = Math.multiplyExact(Integer.valueOf(daley_int), 1000);
		} catch (NumberFormatException | ArithmeticException e) {
			daley.setError("");
			return;
		}
		autoMessageSQLiteAdapter.open();
		// Same open, write, close order as in Add; the row to change is chosen by id.
		autoMessageSQLiteAdapter.updateMessage(received, reply_string, recipients, String.valueOf(delay), pattern_matching, 0, start_time, end_time, id, specific_jids ,ignored_jids);
		autoMessageSQLiteAdapter.close();
		
		GB.setSharedBool(decodeString("").intern(), true, this);
		finish();
	}

    /**
     * When GB.IsGB matches, the bundled ContactPicker is started with request 324 and returns a
     * joined jid string. Otherwise a system pick intent on the contacts URI is started with
     * request 0, whose result onActivityResult routes by result code alone.
     */
    public void pickSpecificContacts(View view) {
        if (GB.IsGB.equals(decodeString("").intern())) {
            Intent contactPickerIntent = new Intent(this, ContactPicker.class);
            contactPickerIntent.setType(decodeString("").intern());
            contactPickerIntent.putExtra(decodeString("").intern(), 0);
            startActivityForResult(contactPickerIntent, 324);
        } else {
            // Both picker methods use request 0 on this path, so onActivityResult tells the two
            // lists apart only by result code 378 versus any other.
            Intent intent = new Intent(decodeString("").intern(), ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Counterpart of pickSpecificContacts for the ignored list, using request 325 on the
     * ContactPicker path.
     */
    public void pickIgnoredContacts(View view) {
        if (GB.IsGB.equals(decodeString("").intern())) {
            Intent contactPickerIntent = new Intent(this, ContactPicker.class);
            contactPickerIntent.setType(decodeString("").intern());
            contactPickerIntent.putExtra(decodeString("").intern(), 0);
            startActivityForResult(contactPickerIntent, 325);
        } else {
            Intent intent = new Intent(decodeString("").intern(), ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Writes the picked start time as hour, separator, minute with no zero padding: 9:05 becomes
     * "9" + separator + "5". Add and Edit later parse this text with their SimpleDateFormat.
     */
    TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {

		private static String decodeStartString(String s) {
			StringBuilder builder = new StringBuilder();
			char[] arr = s.toCharArray();

			for (int i = 0; i < arr.length; i++) {
				switch (i % 4) {
					case 0:
						builder.append((char) (arr[i] ^ 0x4df33));
						break;
					case 1:
						builder.append((char) (arr[i] ^ 0x59d45332));
						break;
					case 2:
						builder.append((char) (arr[i] ^ 0xa10047ec));
						break;
					default:
						builder.append((char) ~arr[i]);
				}
			}

			return builder.toString();
		}

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			// The same intern-then-concatenate form is used in endTimeListener, so both fields use
			// one text format.
			startTime.setText(String.valueOf(hour) + decodeStartString("").intern() + String.valueOf(minute));
		}
	};
	
	/**
	 * Same as startTimeListener, but writes into endTime.
	 */
	TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {

		private static String decodeEndString(String s) {
			StringBuilder builder = new StringBuilder();
			char[] arr = s.toCharArray();

			for (int i = 0; i < arr.length; i++) {
				switch (i % 4) {
					case 0:
						builder.append((char) (arr[i] ^ 0x389ca));
						break;
					case 1:
						builder.append((char) (arr[i] ^ 0x58381d22));
						break;
					case 2:
						builder.append((char) (arr[i] ^ 0xd9694f5e));
						break;
					default:
						builder.append((char) ~arr[i]);
				}
			}

			return builder.toString();
		}

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			endTime.setText(String.valueOf(hour) + decodeEndString("").intern() + String.valueOf(minute));
		}
	};

	/**
	 * Clears any earlier validation error on the start field, then shows a TimePickerFragment
	 * whose arguments carry the current hour and minute as the starting value. startTimeListener
	 * receives the choice.
	 */
	public void showStartTimePicker(View v) {
		startTime.setError(null);
		TimePickerFragment timePickerFragment = new TimePickerFragment();
		Calendar calendar = Calendar.getInstance();
		Bundle args = new Bundle();
		// HOUR_OF_DAY gives 0 to 23, so the preset is in 24-hour form, e.g. 14 for 2 PM.
		args.putInt(decodeString("").intern(), calendar.get(Calendar.HOUR_OF_DAY));
		args.putInt(decodeString("").intern(), calendar.get(Calendar.MINUTE));
		timePickerFragment.setArguments(args);
		timePickerFragment.setCallBack(startTimeListener);
		// Shown through the platform fragment manager, not a support manager.
		timePickerFragment.show(getFragmentManager(), decodeString("").intern());
	}
	
	/**
	 * Same as showStartTimePicker but clears the end field's error and delivers the choice to
	 * endTimeListener.
	 */
	public void showEndTimePicker(View v) {
		endTime.setError(null);
		TimePickerFragment timePickerFragment = new TimePickerFragment();
		Calendar calendar = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt(decodeString("").intern(), calendar.get(Calendar.HOUR_OF_DAY));
		args.putInt(decodeString("").intern(), calendar.get(Calendar.MINUTE));
		timePickerFragment.setArguments(args);
		timePickerFragment.setCallBack(endTimeListener);
		timePickerFragment.show(getFragmentManager(), decodeString("").intern());
	}
}

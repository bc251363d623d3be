/*
 * Lets the user pick recipients and type a message, then stores it through SQLiteAdapter, either
 * as a new record or as an update of an existing one. onCreate wires the views and, when the
 * launching intent carries edit extras, splits the stored recipient string into jidsList and
 * pre-fills both fields. Focusing the recipient field launches a contact picker, and its result
 * returns through onActivityResult, which rebuilds jidsList and the displayed names. sendClick
 * checks both fields, opens the adapter, writes, closes it and finishes the activity, so jidsList
 * has to be filled before it runs.
 */
package com.gb.atnfas.MsgToGroups;

import X.StringEncoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.miriza.contact.picker.ContactPicker;
import com.gb.atnfas.FloatingEditText;
import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;

public class AddMessage extends Activity {
    /**
     * Request code for the system contacts picker; the in-app picker uses 324 instead, and
     * onActivityResult tells the two paths apart by that value.
     */
    public static final int CONTACT_REQUEST_CODE = 1;
    private SQLiteAdapter sqLiteAdapter;
    private FloatingEditText etText;
    private FloatingEditText etName;
    /**
     * Recipient identifiers in picker order; setEditText may replace this with the very list
     * object it receives, so that list is then shared with its source.
     */
    private ArrayList<Object> jidsList = new ArrayList<>();
    /**
     * Separator-joined recipient string read from the intent in edit mode and split into jidsList
     * in onCreate.
     */
    private String jidsEdit;
    private String msgEdit;
    private int idEdit;
    /**
     * Set only in onCreate when the edit extra is present; it makes sendClick call updateText
     * instead of addMessage.
     */
    private boolean isEdited;

    // XORs each byte of the value with a fixed key.
    private static int xorInt(int value) {
        // The bytes are reassembled in the same low-to-high order, and each is masked with 0xff,
        // so only the low eight bits of the constant change the result.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xea40a627;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded) {
        StringBuilder sb = new StringBuilder();
        char[] encodedChars = encoded.toCharArray();
        // The position modulo 4 picks the transform: the first three slots XOR with a constant of
        // which only the low 16 bits survive the char cast, and the fourth slot is a bitwise
        // complement.
        for (int i = 0; i < encodedChars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (encodedChars[i] ^ 0x3b22e));
                    break;
                case 1:
                    sb.append((char) (encodedChars[i] ^ 0x584691c2));
                    break;
                case 2:
                    sb.append((char) (encodedChars[i] ^ 0xdfe3aba));
                    break;
                default:
                    sb.append((char) ~encodedChars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the in-app picker path reports 324 as both request and result code; it returns a
        // single recipient, which replaces whatever jidsList held before.
        if (requestCode == 324 && resultCode == 324) {
            if (data != null) {
                String numberInJid = data.getStringExtra(decodeString("").intern());
                jidsList.clear();
                jidsList.add(numberInJid);

                // An identifier containing the marker has the text before its last occurrence used
                // as a phone number for a contact-name lookup; any other identifier is parsed and
                // formatted for display.
                if (numberInJid.contains(decodeString("").intern())) {
                    String contactNumber = numberInJid.substring(0, numberInJid.lastIndexOf(decodeString("").intern()));
                    String contactName = GB.getContactName(this, contactNumber);
                    if (GB.getLanguage()) {
                        etName.setText(decodeString("").intern() + contactName);
                    } else {
                        etName.setText(decodeString("").intern() + contactName);
                    }
                } else {
                    if (GB.getLanguage()) {
                        etName.setText(decodeString("").intern() + GB.rr().formatNumber(GB.bb().getContact(StringEncoder.parse(numberInJid))));
                    } else {
                        etName.setText(decodeString("").intern() + GB.rr().formatNumber(GB.bb().getContact(StringEncoder.parse(numberInJid))));
                    }
                }

            }

        } else {

            // Every other request or result pair lands here and delivers a list extra, which
            // setEditText uses to rebuild jidsList and the field; a null or empty list leaves both
            // unchanged.
            if (data != null) {
                setEditText(data.getParcelableArrayListExtra(decodeString("").intern()));
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stores this activity in a static field of GB, which keeps it reachable from there after
        // this screen finishes.
        GB.mContext = this;
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(decodeString("").intern()));
        }


        sqLiteAdapter = new SQLiteAdapter(getApplicationContext());

        etName = findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        etText = findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        TextView sendButton = findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));

        Intent intent = getIntent();
        // An intent carrying this extra means an existing record is being edited: its text, joined
        // recipients and row id are read back, and the recipients are split into jidsList before
        // being shown.
        if (intent.hasExtra(decodeString("").intern())) {
            isEdited = true;
            msgEdit = getIntent().getStringExtra(decodeString("").intern());
            jidsEdit = getIntent().getStringExtra(decodeString("").intern());
            idEdit = getIntent().getExtras().getInt(decodeString("").intern());
            String[] listRowsList = new String[jidsEdit.split(decodeString("").intern()).length];
            listRowsList = jidsEdit.split(decodeString("").intern());
            jidsList.addAll(Arrays.asList(listRowsList));

            // Receives jidsList itself, so the assignment inside setEditText keeps the same list.
            setEditText(jidsList);

            etText.setText(msgEdit);
        }

        sendButton.setText(GB.getID(GB.send_report, decodeString("").intern(), this));
        sendButton.setOnClickListener(new View.OnClickListener() {
            // XORs each byte of the value with a fixed key.
            private static int xorInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0x15d2090a;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Decodes an obfuscated string literal.
            private static String decodeString(String encoded) {
                StringBuilder sb = new StringBuilder();
                char[] encodedChars = encoded.toCharArray();
                for (int i = 0; i < encodedChars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (encodedChars[i] ^ 0x401ea));
                            break;
                        case 1:
                            sb.append((char) (encodedChars[i] ^ 0x5862cfe9));
                            break;
                        case 2:
                            sb.append((char) (encodedChars[i] ^ 0x50dbad1e));
                            break;
                        default:
                            sb.append((char) ~encodedChars[i]);
                            break;
                    }
                }
                return sb.toString();
            }

            @Override
            public void onClick(View v) {
                // Delegates to sendClick so validation and saving live in one method.
                sendClick(v);
            }
        });

        // TYPE_NULL stops the soft keyboard from editing the recipient field, so it is filled only
        // from picker results.
        etName.setInputType(InputType.TYPE_NULL);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // XORs each byte of the value with a fixed key.
            private static int xorInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0x93a0f2d1;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Decodes an obfuscated string literal.
            private static String decodeString(String encoded) {
                StringBuilder sb = new StringBuilder();
                char[] encodedChars = encoded.toCharArray();
                for (int i = 0; i < encodedChars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            sb.append((char) (encodedChars[i] ^ 0x35e2a));
                            break;
                        case 1:
                            sb.append((char) (encodedChars[i] ^ 0x58298caa));
                            break;
                        case 2:
                            sb.append((char) (encodedChars[i] ^ 0x4f02dc22));
                            break;
                        default:
                            sb.append((char) ~encodedChars[i]);
                            break;
                    }
                }
                return sb.toString();
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus opens the picker; a tap on a field that already has focus
                // changes nothing, so this listener does not fire again.
                if (hasFocus) {
                    startContacts_click(view);
                }

            }

        });

    }

    /**
     * Adopts the given list as jidsList and shows a display string built from it: each entry
     * becomes a contact name when it contains the marker, or a formatted number otherwise. With
     * three entries, separators follow the first and second only. A null or empty list returns
     * early and leaves jidsList and the field untouched.
     */
    private void setEditText(ArrayList selectedContacts) {
        if (selectedContacts != null && !selectedContacts.isEmpty()) {
            jidsList = selectedContacts;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jidsList.size(); ++i) {
                String jid = jidsList.get(i).toString();
                // Logs each identifier at error level under a fixed tag.
                Log.e(decodeString("").intern(), jid);
                if (jidsList.get(i).toString().contains(decodeString("").intern())) {
                    String number = jidsList.get(i).toString().substring(0, jidsList.get(i).toString().lastIndexOf(decodeString("").intern()));
                    String name = GB.getContactName(this, number);
                    sb.append(name);
                } else {
                    sb.append(GB.rr().formatNumber(GB.bb().getContact(StringEncoder.parse(jidsList.get(i).toString()))));
                }

                // i + 1 >= size is true only for the last index, so no trailing separator is
                // appended.
                if (!(i + 1 >= jidsList.size())) {
                    sb.append(decodeString("").intern());
                }
            }

            if (GB.getLanguage()) {
                etName.setText(decodeString("").intern() + sb);
            } else {
                etName.setText(decodeString("").intern() + sb);
            }
        }
    }

    /**
     * Both fields must be non-empty; the first empty one gets an error marker and nothing is
     * saved. The adapter is opened around a single write and closed before the toast and finish.
     */
    public void sendClick(View view) {

        if (etName.getText().length() == 0) {
            etName.setError("");
            return;
        }
        if (etText.getText().length() == 0) {
            etText.setError("");
            return;
        }

        sqLiteAdapter.open();
        if (isEdited) {
            // Edit mode updates the row whose id is read again from the intent extras and saves
            // the message trimmed; a new message is stored with its text as typed.
            sqLiteAdapter.updateText(etText.getText().toString().trim(), jidsList, getIntent().getExtras().getInt(decodeString("").intern()));
        } else if (jidsList != null) {
            sqLiteAdapter.addMessage(jidsList, etText.getText().toString());
        }
        sqLiteAdapter.close();
        Toast.makeText(this, GB.getString(this, GB.getID(decodeString("").intern(), decodeString("").intern(), this)), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Clears any earlier missing-recipient error, then chooses a picker by comparing GB.IsGB with
     * a fixed value: the in-app ContactPicker under request code 324, or the system contacts
     * picker under CONTACT_REQUEST_CODE.
     */
    public void startContacts_click(View v) {
        etName.setError(null);

        if (GB.IsGB.equals(decodeString("").intern())) {
            Intent intent = new Intent(AddMessage.this, ContactPicker.class);
            intent.setType(decodeString("").intern());
            intent.putExtra(decodeString("").intern(), 0);
            startActivityForResult(intent, 324);
        } else {
            Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
            Intent contactPickerIntent = new Intent(decodeString("").intern(), contactsUri);
            startActivityForResult(contactPickerIntent, CONTACT_REQUEST_CODE);

        }

    }

}

/*
 * Shows a contact list the user can tick or untick and saves the ticked contacts' raw JID strings
 * as a string set in the default shared preferences. onCreate picks one of two preference keys
 * depending on whether the launching intent carries a certain extra, copies the stored set, hands
 * objectArray to WAContacts and wires the list and the button. loadContacts turns contacts into
 * ObjectList rows, ticks those whose JID is in the set, sorts ticked rows first and installs the
 * adapter. Taps edit both the row and prefsSet; the button writes the set under the chosen key and
 * closes.
 */
package com.gb.atnfas.callsPrivacy;

import X.BaseActivity;
import contacts.Contact;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gb.atnfas.GB;
import com.gb.atnfas.WAContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StatusRecipientsActivity extends BaseActivity {
    /**
     * Per-position string transform with this activity's three XOR constants and a complement on
     * every fourth char.
     */
    private static String decodeString(String encodedString){
        StringBuilder decodedString = new StringBuilder();
        char[] charArray = encodedString.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedString.append((char) (charArray[i] ^ 0x0003adb2L)); 
                    break;
                case 1:
                    decodedString.append((char) (charArray[i] ^ 0x5846167eL)); 
                    break;
                case 2:
                    decodedString.append((char) (charArray[i] ^ 0xe8d5b732L)); 
                    break;
                default:
                    decodedString.append((char) ~charArray[i]); 
                    break;
            }
        }
        return decodedString.toString();
    }

    /**
     * Returns num with each byte XORed by the low byte of this activity's constant.
     */
    private static int decodeInt(int num) {
        int[] bytes = new int[4]; 

        bytes[3] = (num >> 24) & 0xFF; 
        bytes[2] = (num >> 16) & 0xFF; 
        bytes[1] = (num >> 8) & 0xFF; 
        bytes[0] = (num >> 0) & 0xFF; 

        int decodedInt = 0; 

        for (int i = 0; i < bytes.length; i++) { 
            bytes[i] = (int) (bytes[i] ^ 0x00007a5402aeL); 
        }

        for (int i = 0; i < bytes.length; i++) { 
            decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
        }

        return decodedInt; 
    }

    SharedPreferences sharedPreferences;

	/**
	 * Records which of the two keys onCreate chose: true when the intent carried the extra.
	 */
	protected boolean isBlackList;
	/**
	 * Set by the row click listener, together with itemNeedUpdate, which holds the JID toggled
	 * last.
	 */
	protected boolean update;
	protected String itemNeedUpdate;
	/**
	 * Key the set was read from; the button writes back under the same key, so the two lists stay
	 * separate.
	 */
	private String kBL;
	ArrayList<Contact>objectArray;
	ArrayList<ObjectList> objectListArrayList;
	/**
	 * Mutable copy of the stored set, edited in place by taps and also passed to the adapter.
	 */
	Set<String> prefsSet;
	baseAdapter adapter;
	ListView listView;
	ImageButton imageButton;

	/**
	 * Needs objectListArrayList and listView from onCreate. Rows are appended, not replaced, so
	 * each call adds one row per contact in objectArray.
	 */
	public void loadContacts() {		
		if (this.objectArray == null) {
			return;
		}
		for (Contact r : this.objectArray) {
			ObjectList o = new ObjectList(r, false);
			// Scans the whole set for each contact, so cost grows with contacts times entries; for
			// example, with the set {a, b} and contacts a and c, a becomes a checked row and c
			// stays unchecked.
			if (prefsSet != null) {
				for (String s : prefsSet) {
					if (r.jid.getRawString().equals(s)) {
						o = new ObjectList(r, true);
					}
				}
			}
			this.objectListArrayList.add(o);
		}
		// Sorting before the adapter is built puts ticked contacts at the top, and click positions
		// index this sorted list.
		Collections.sort(this.objectListArrayList, new ObjectSort());
		adapter = new baseAdapter(this, objectListArrayList, prefsSet);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		listView = findViewById(android.R.id.list);
		imageButton = (ImageButton) findViewById(GB.getid(decodeString("").intern(), this));
		objectListArrayList = new ArrayList<ObjectList>();
		objectArray = new ArrayList<Contact>();
		// Reads from the default preferences of the context returned by GB.getContext(), which is
		// also where the button commits.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GB.getContext());
		if (getIntent().hasExtra(decodeString("").intern())) {
			this.prefsSet = sharedPreferences.getStringSet(this.kBL = decodeString("").intern(), null);
			isBlackList = true;
		} else {
			this.prefsSet = sharedPreferences.getStringSet(this.kBL = decodeString("").intern(), null);
			isBlackList = false;
		}
		// The stored set is copied rather than edited because the set getStringSet returns must
		// not be modified; a missing key starts an empty set.
		if (prefsSet == null) {
			prefsSet = new HashSet<String>();
		} else {
			prefsSet = new HashSet<String>(prefsSet);
		}
		// Passes the still-empty objectArray to WAContacts.
		new WAContacts(this).execute(new ArrayList[]{objectArray});
		GB.setupListView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private static String decodeString(String encodedString){
				StringBuilder decodedString = new StringBuilder();
				char[] charArray = encodedString.toCharArray();
				for (int i = 0; i < charArray.length; i++) {
					switch (i % 4) {
						case 0:
							decodedString.append((char) (charArray[i] ^ 0x00032d08L)); 
							break;
						case 1:
							decodedString.append((char) (charArray[i] ^ 0x5810ea5aL)); 
							break;
						case 2:
							decodedString.append((char) (charArray[i] ^ 0xebf9cfe1L)); 
							break;
						default:
							decodedString.append((char) ~charArray[i]); 
							break;
					}
				}
				return decodedString.toString();
			}

			private static int decodeInt(int num) {
				int[] bytes = new int[4]; 

				bytes[3] = (num >> 24) & 0xFF; 
				bytes[2] = (num >> 16) & 0xFF; 
				bytes[1] = (num >> 8) & 0xFF; 
				bytes[0] = (num >> 0) & 0xFF; 

				int decodedInt = 0; 

				for (int i = 0; i < bytes.length; i++) { 
					bytes[i] = (int) (bytes[i] ^ 0x000017da812fL); 
				}

				for (int i = 0; i < bytes.length; i++) { 
					decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
				}

				return decodedInt; 
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// position indexes objectListArrayList in the sorted order the adapter was given.
				String s = objectListArrayList.get(position).getObject().jid.getRawString();
				// The toggle follows adapter.isInPrefs rather than the row flag: tapping an
				// unticked contact adds its JID and ticks the row, and tapping it again removes
				// both.
				if (!adapter.isInPrefs(position)) {
					objectListArrayList.get(position).setChecked(true);
					prefsSet.add(s);
				} else {
					objectListArrayList.get(position).setChecked(false);
					prefsSet.remove(s);
				}
				update = true;
				itemNeedUpdate = s;
				// Refreshes the rows without re-sorting, so a toggled row stays where it is until
				// the list is rebuilt.
				adapter.notifyDataSetInvalidated();
			}
		});
		this.imageButton.setOnClickListener(new View.OnClickListener() {
			private static String decodeString(String encodedString){
				StringBuilder decodedString = new StringBuilder();
				char[] charArray = encodedString.toCharArray();
				for (int i = 0; i < charArray.length; i++) {
					switch (i % 4) {
						case 0:
							decodedString.append((char) (charArray[i] ^ 0x0004c509L)); 
							break;
						case 1:
							decodedString.append((char) (charArray[i] ^ 0x59d12fdeL)); 
							break;
						case 2:
							decodedString.append((char) (charArray[i] ^ 0x79be25d0L)); 
							break;
						default:
							decodedString.append((char) ~charArray[i]); 
							break;
					}
				}
				return decodedString.toString();
			}

			private static int decodeInt(int num) {
				int[] bytes = new int[4]; 

				bytes[3] = (num >> 24) & 0xFF; 
				bytes[2] = (num >> 16) & 0xFF; 
				bytes[1] = (num >> 8) & 0xFF; 
				bytes[0] = (num >> 0) & 0xFF; 

				int decodedInt = 0; 

				for (int i = 0; i < bytes.length; i++) { 
					bytes[i] = (int) (bytes[i] ^ 0x0000a4a6c5baL); 
				}

				for (int i = 0; i < bytes.length; i++) { 
					decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
				}

				return decodedInt; 
			}

			@Override
			public void onClick(View v) {
				// commit writes prefsSet under kBL before finish; leaving the screen any other way
				// keeps the stored set unchanged.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putStringSet(kBL, prefsSet).commit();
				finish();
			}
		});
	}
}

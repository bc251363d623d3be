/*
 * Runs a dial-pad screen: digit buttons insert their tag text into one number field, a delete
 * button removes the character before the cursor, and the call and message buttons check the typed
 * number before acting. Both check paths first reject a blank field or one of nine characters or
 * fewer, then require GB.IsGB to match and the number to start with one of two prefixes, showing a
 * toast in one of two languages chosen by GB.getLanguage() on failure. The call path passes the
 * cleaned number to GB.j, and the message path starts an activity restricted to the package
 * GB.GBWA1() returns.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class Dialer extends Activity {
	/**
	 * Splits the int into four bytes, low byte first, XORs each and rebuilds them in the same
	 * order; the 0xFF masks keep only the constant's low byte, so in effect every byte is XORed
	 * with 0x5E.
	 */
	private static int decodeInt(int enc) {
		final int[] it = new int[4];
		it[3] = (enc >> 24) & 0xFF;
		it[2] = (enc >> 16) & 0xFF;
		it[1] = (enc >> 8) & 0xFF;
		it[0] = enc & 0xFF;
		for (int i = 0; i < it.length; i++) {
			it[i] = it[i] ^ 0x484e815e;
		}
		int result = 0;
		result = it[0] & 0XFF;
		result |= (it[1] & 0XFF) << 8;
		result |= (it[2] & 0XFF) << 16;
		result |= (it[3] & 0XFF) << 24;
		return result;
	}
	/**
	 * Output has one char per input char: positions 0, 1 and 2 of each group of four are XORed
	 * with the key's low 16 bits (0x4B5C, 0xEC25, 0x644C, since the char cast drops the rest) and
	 * position 3 is bit-inverted.
	 */
	private static String decodeString(String str) {
		StringBuilder result = new StringBuilder();
		final char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 4) {
			case 0:
				result.append((char) (chars[i] ^ 0x24b5c));
				break;
			case 1:
				result.append((char) (chars[i] ^ 0x569eec25));
				break;
			case 2:
				result.append((char) (chars[i] ^ 0x43c7644c));
				break;
			default:
				result.append((char) (~chars[i]));
				break;
			}
		}
		return result.toString();
	}

	public void hideKeyboard(View v) {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(decodeString("").intern());
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void call(View view) {
		EditText editText = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		String number = editText.getText().toString();
		// The blank check uses trim, so a field of only spaces also gets the toast instead of
		// reaching the length check.
		if (number == null || number.trim().equals("")) {
			if (GB.getLanguage()) {
				Toast toaste = Toast.makeText(this, decodeString("").intern(), Toast.LENGTH_LONG);
				toaste.show();
			} else {
				Toast toasta = Toast.makeText(this, decodeString("").intern(), Toast.LENGTH_LONG);
				toasta.show();
			}
		} else {
			// Length counts every character, spaces included: a 10-character entry passes, a
			// 9-character one gets the toast.
			if (number.length() > 9) {
				if (GB.IsGB.equals(decodeString("").intern())) {
					// Only the call path has this rejecting check; msg skips straight to the
					// removal step below.
					if (number.contains(decodeString("").intern())) {
						if (GB.getLanguage()) {
							GB.ShowToast(decodeString("").intern());
						} else {
							GB.ShowToast(decodeString("").intern());
						}
						return;
					}
					if (number.contains(decodeString("").intern())) {
						number = number.replace(decodeString("").intern(), "");
					}
					String out;
					// The first prefix branch removes that text everywhere in the number, not only
					// at the start, while the second always drops exactly the first two
					// characters.
					if (number.startsWith(decodeString("").intern())) {
						out = number.replace(decodeString("").intern(), "");
					} else if (number.startsWith(decodeString("").intern())) {
						out = number.substring(2);
					} else {
						if (GB.getLanguage()) {
							GB.ShowToast(decodeString("").intern());
						} else {
							GB.ShowToast(decodeString("").intern());
						}
						return;
					}

					// GB.j runs only when GB.u returns something other than 1 for the number plus
					// a fixed suffix; on 1 nothing happens and no toast appears.
					if (GB.u(out + decodeString("").intern()) != 1) {
						GB.j(this, out);
					}
				} else {
					GB.ShowToast(decodeString("").intern());
				}
			} else {
				if (GB.getLanguage()) {
					GB.ShowToast(decodeString("").intern());
				} else {
					GB.ShowToast(decodeString("").intern());
				}
			}
		}
	}

	public void deleteNumber(View view) {
		EditText editText = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));

		// Selection end is the cursor position; at 0 nothing is deleted, and with a range selected
		// only the character just before its end goes.
		int cursorPostion = editText.getSelectionEnd();
		if (editText.getText().toString().length() != 0) {
			if (cursorPostion > 0) {
				editText.setText(editText.getText().delete(cursorPostion - 1, cursorPostion));
				// setText resets the cursor, so it is put back one place left of where it was.
				editText.setSelection(cursorPostion - 1);
			}
		}
	}

	public void inputNumber(View view) {
		EditText editText = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		int startSelection = editText.getSelectionStart();
		String num = view.getTag().toString();
		// The tag is inserted at the selection start without replacing any selected range.
		editText.getText().insert(startSelection, num);
	}

	public void msg(View view) {
		EditText editText = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
		String number = editText.getText().toString();
		if (number == null || number.trim().equals("")) {
			if (GB.getLanguage()) {
				Toast toaste = Toast.makeText(this, decodeString("").intern(), Toast.LENGTH_LONG);
				toaste.show();
			} else {
				Toast toasta = Toast.makeText(this, decodeString("").intern(), Toast.LENGTH_LONG);
				toasta.show();
			}
		} else {
			if (number.length() > 9) {

				if (GB.IsGB.equals(decodeString("").intern())) {
					if (number.contains(decodeString("").intern())) {
						number = number.replace(decodeString("").intern(), "");
					}
					String out;
					if (number.startsWith(decodeString("").intern())) {
						out = number.replace(decodeString("").intern(), "");
					} else if (number.startsWith(decodeString("").intern())) {
						out = number.substring(2);
					} else {
						if (GB.getLanguage()) {
							GB.ShowToast(decodeString("").intern());
						} else {
							GB.ShowToast(decodeString("").intern());
						}
						return;
					}

					if (GB.u(out + decodeString("").intern()) != 1) {
						Uri uri = Uri.parse(decodeString("").intern() + out);

						String action = decodeString("")
								.intern();

						// Setting the package limits the intent to that one app; startActivity
						// throws ActivityNotFoundException if no activity there matches.
						Intent intent = new Intent(action, uri);
						intent.setPackage(GB.GBWA1());
						startActivity(intent);
					}
				} else {
					GB.ShowToast(decodeString("").intern());
				}
			} else {
				if (GB.getLanguage()) {
					GB.ShowToast(decodeString("").intern());
				} else {
					GB.ShowToast(decodeString("").intern());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(GB.getlayout(decodeString("").intern(), this));

		// Stores this activity in GB.mContext before the handlers run.
		GB.mContext = this;

		ImageButton one = (ImageButton) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), Dialer.this));
		one.setColorFilter(Color.GREEN);
		ImageButton two = (ImageButton) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), Dialer.this));
		two.setColorFilter(Color.GREEN);
		EditText editText = (EditText) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), Dialer.this));
		editText.setGravity(Gravity.CENTER);

		// The keyboard is hidden on every focus change, gained or lost, so input comes only from
		// the on-screen buttons.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideKeyboard(v);
			}
		});

		ImageButton four = (ImageButton) findViewById(GB.getID(decodeString("").intern(), decodeString("").intern(), Dialer.this));
		four.setColorFilter(Color.WHITE);

	}
}

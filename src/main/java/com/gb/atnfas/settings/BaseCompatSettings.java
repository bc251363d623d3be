/*
 * Base for preference screens that use a private SharedPreferences file named by GB.GBWA3().
 * onCreate opens that file first. When the launching intent carries one particular action,
 * onCreate also marks the screen as chat-specific and trims a string extra into jid, all before
 * PreferenceActivity setup runs. Subclasses call setFragment with their key after super.onCreate;
 * for any key outside a fixed set of five, setFragment passes the PreferenceManager to
 * GB.SetShared.
 */
package com.gb.atnfas.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.gb.atnfas.GB;

public abstract class BaseCompatSettings extends PreferenceActivity {

	protected SharedPreferences sharedPreferences;
	/**
	 * isChat is set only by onCreate; isBack is not assigned in this class and stays false unless
	 * a subclass sets it.
	 */
	protected boolean isChat, isBack;
	protected String jid;

	private static int unscrambleInt(int scrambled) {
int[] bytes = new int[4];  
bytes[3] =  (int) ((scrambled >> 24) & 0xFF);  
bytes[2] =  (int) ((scrambled >> 16) & 0xFF);  
bytes[1] =  (int) ((scrambled >> 8) & 0xFF);  
bytes[0] =  (int) (scrambled & 0xFF); 

final int KEY = 0x6bacff40;
for (int i = 0; i < bytes.length; i++) {
  // Reverse XOR with key bits
  bytes[i] ^= KEY; 
}

return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
}

/**
 * Same position-keyed XOR scheme as the other settings classes, with its own four constants.
 */
private static String decodeString(String encoded) {
StringBuilder decoded = new StringBuilder();
char[] chars = encoded.toCharArray();
for (int idx = 0; idx < chars.length; idx++) {
switch (idx % 4) {
case 0:
decoded.append((char) (chars[idx] ^ 0x4158c));
break;
case 1:
decoded.append((char) (chars[idx] ^ 0x5865161d));
break;
case 2:
decoded.append((char) (chars[idx] ^ 0x77cab0c3));
break;
default:
decoded.append((char) (~chars[idx]));
break;
}
}
return decoded.toString();
}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Normal back handling always runs first; GB.d follows only when isBack is true.
		if (!isBack) return;
		GB.d(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sharedPreferences = getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
		// The action is null-checked before equals, so intents without an action skip the chat
		// setup.
		if (getIntent().getAction() != null && getIntent().getAction().equals(decodeString("").intern())) {
			isChat = true;
			jid = getIntent().getStringExtra(decodeString("").intern());
			// jid keeps only the text before the first separator. A missing extra, or a separator
			// that is not found (indexOf returns -1), makes this line throw.
			jid = jid.substring(0, jid.indexOf(decodeString("").intern()));
		}

		// sharedPreferences and jid are ready before the superclass creation runs.
		super.onCreate(savedInstanceState);
	}

	public void setFragment(String key){
		// A key equal to any of the five excluded names leaves the PreferenceManager untouched.
		if (!key.equals(decodeString("").intern()) && !key.equals(decodeString("").intern()) && !key.equals(decodeString("").intern()) && !key.equals(decodeString("").intern()) && !key.equals(decodeString("").intern()))
			GB.SetShared(getPreferenceManager());
	}
}

/*
 * Appearance menu that loads its preferences the same way as ContactsPrivacy and then registers
 * itself as click listener on five entries. onPreferenceClick matches the clicked key against five
 * names and opens the matching screen. Two content activities, WidgetSettings and PopupPreference,
 * open through GB.StartActivity; Fonts opens through a plain Intent. Every branch returns false.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;
import com.gb.atnfas.settings.PreferenceScreen.Chat.content;
import com.gb.recyclerview.Fonts;

public class GBAppearance extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

private static int unscrambleInt(int scrambled) {
int[] bytes = new int[4];  
bytes[3] =  (int) ((scrambled >> 24) & 0xFF);  
bytes[2] =  (int) ((scrambled >> 16) & 0xFF);  
bytes[1] =  (int) ((scrambled >> 8) & 0xFF);  
bytes[0] =  (int) (scrambled & 0xFF); 

final int KEY = 0x88c6d51;
for (int i = 0; i < bytes.length; i++) {
  // Reverse XOR with key bits
  bytes[i] ^= KEY; 
}

return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
}

/**
 * Position-keyed XOR decoding with this class's own constants.
 */
private static String decodeString(String encoded) {
StringBuilder decoded = new StringBuilder();
char[] chars = encoded.toCharArray();
for (int idx = 0; idx < chars.length; idx++) {
switch (idx % 4) {
case 0:
decoded.append((char) (chars[idx] ^ 0x3319e));
break;
case 1:
decoded.append((char) (chars[idx] ^ 0x581165f7));
break;
case 2:
decoded.append((char) (chars[idx] ^ 0xec24f33f));
break;
default:
decoded.append((char) (~chars[idx]));
break;
}
}
return decoded.toString();
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String key = decodeString("").intern();
		setFragment(key);
		addPreferencesFromResource(GB.getID(key, decodeString("").intern(), this));
		
					// No findPreference result is null-checked, so a key missing from the loaded
					// resource throws NullPointerException here.
					Preference p = findPreference(decodeString("").intern());
						p.setOnPreferenceClickListener(this);
						 p = findPreference(decodeString("").intern());
						p.setOnPreferenceClickListener(this);
						p = findPreference(decodeString("").intern());
						p.setOnPreferenceClickListener(this);
						p = findPreference(decodeString("").intern());
						p.setOnPreferenceClickListener(this);
						p = findPreference(decodeString("").intern());
						p.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Keys are tested in order and the first match wins; an unmatched key falls through to the
		// final return false.
		if(preference.getKey().equals(decodeString("").intern())) {
			GB.StartActivity(content.class, this);
			// Returning false reports the click as not handled by this listener.
			return false;
		} else if(preference.getKey().equals(decodeString("").intern())) {
			// Fully qualified because the imported simple name content refers to the Chat
			// package's class.
			GB.StartActivity(com.gb.atnfas.settings.PreferenceScreen.Chats.content.class, this);
			return false;
		}else if(preference.getKey().equals(decodeString("").intern())) {
			GB.StartActivity(WidgetSettings.class, this);
			return false;
		}else if(preference.getKey().equals(decodeString("").intern())) {
			GB.StartActivity(PopupPreference.class, this);
			return false;
		}else if(preference.getKey().equals(decodeString("").intern())) {
			// Fonts opens through a plain explicit Intent rather than GB.StartActivity.
			startActivity(new Intent(this, Fonts.class));
			return false;
		}
		
		return false;
	}
	
}

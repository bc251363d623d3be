/*
 * Preference screen that builds its content from a resource found through GB.getID, using a key
 * string and a resource type. onCreate first runs the BaseCompatSettings setup, then calls
 * setFragment with the same key, then adds the preferences.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

import com.gb.atnfas.GB;

public class ContactsPrivacy extends BaseCompatSettings {

private static int unscrambleInt(int scrambled) {
int[] bytes = new int[4];  
bytes[3] =  (int) ((scrambled >> 24) & 0xFF);  
bytes[2] =  (int) ((scrambled >> 16) & 0xFF);  
bytes[1] =  (int) ((scrambled >> 8) & 0xFF);  
bytes[0] =  (int) (scrambled & 0xFF); 

final int KEY = 0x658b6000;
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
decoded.append((char) (chars[idx] ^ 0x4dd0c));
break;
case 1:
decoded.append((char) (chars[idx] ^ 0x59d3f0fc));
break;
case 2:
decoded.append((char) (chars[idx] ^ 0xa0e1ced0));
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
		// One key string serves both setFragment and the resource lookup.
		final String key = decodeString("").intern();
		setFragment(key);
		// Because of this order, any GB.SetShared call from setFragment happens before a
		// preference is added.
		addPreferencesFromResource(GB.getID(key, decodeString("").intern(), this));
	}
	
}

/*
 * Base preference activity that swaps in a layout found by GB.getlayout and stores itself in the
 * static GB.mContext. After creation finishes, onPostCreate looks for a Toolbar in that layout,
 * tints its navigation icon white and sends navigation clicks to onBackPressed.
 */
package com.gb.atnfas.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.appcompat.widget.Toolbar;

import com.gb.atnfas.GB;

public class BaseSettings extends PreferenceActivity {
	private static int unscrambleInt(int scrambled) {
int[] bytes = new int[4];  
bytes[3] =  (int) ((scrambled >> 24) & 0xFF);  
bytes[2] =  (int) ((scrambled >> 16) & 0xFF);  
bytes[1] =  (int) ((scrambled >> 8) & 0xFF);  
bytes[0] =  (int) (scrambled & 0xFF); 

final int KEY = 0xaac947e;
for (int i = 0; i < bytes.length; i++) {
  // Reverse XOR with key bits
  bytes[i] ^= KEY; 
}

return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
}

/**
 * Same position-keyed XOR decoding as the sibling classes, with different constants.
 */
private static String decodeString(String encoded) {
StringBuilder decoded = new StringBuilder();
char[] chars = encoded.toCharArray();
for (int idx = 0; idx < chars.length; idx++) {
switch (idx % 4) {
case 0:
decoded.append((char) (chars[idx] ^ 0x36fbb));
break;
case 1:
decoded.append((char) (chars[idx] ^ 0x582bbfbd));
break;
case 2:
decoded.append((char) (chars[idx] ^ 0x50fbc5c5));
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
		setContentView(GB.getlayout(decodeString("").intern(), this));
		// GB.mContext points at the latest created instance of this activity, replacing the
		// previous one.
		GB.mContext = this;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	// The lookup runs after setContentView has attached the layout; layouts without this toolbar
	// skip the rest.
	final Toolbar toolbar = (Toolbar) findViewById(GB.getid(decodeString("").intern()));
		
		if(toolbar == null) return;
			
		
		Drawable drawable = toolbar.getNavigationIcon();
		if(drawable != null) {
			// 0xFFFFFFFF is opaque white in ARGB; SRC_ATOP keeps the icon's shape and replaces its
			// colour.
			drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
		}
		toolbar.setNavigationIcon(drawable);
		// The toolbar's navigation button acts the same as the system back action.
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
	}
}

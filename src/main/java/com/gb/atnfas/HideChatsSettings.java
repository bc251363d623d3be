/*
 * Preference screen for hidden chats. onCreate loads the preference XML resolved by name, hooks
 * one preference's click, and shows an alert through GB.showAlertDialog when GB.getHiddenLockType
 * returns 0. Clicking that preference opens PatternLockActivity and closes this screen. Back
 * navigation returns to HideChats unless the launching intent carries a particular extra. The
 * shared-preference listener is registered in onResume and removed in onPause.
 */
package com.gb.atnfas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.talnonor.Pattern.simple.app.PatternLockActivity;
import com.talnonor.gold.HideChats;

public class HideChatsSettings extends PreferenceActivity implements Preference.OnPreferenceClickListener,SharedPreferences.OnSharedPreferenceChangeListener {

	
	
	private void setupDialog()
	{
	    String name = unscrambleString("").intern();
	    String type = unscrambleString("").intern();
		// Both ids are resolved by name with one shared resource type before they are handed to
		// GB.showAlertDialog together with the platform OK label.
		GB.showAlertDialog(this, GB.getID(name,type,this), GB.getID(unscrambleString("").intern(),type,this),true,android.R.string.ok);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Resources act = getResources();
		String pn = getPackageName();
		// getIdentifier finds the preference XML by name and type within this package, so the file
		// is located at run time rather than through a generated constant.
		addPreferencesFromResource(act.getIdentifier(unscrambleString("").intern(),unscrambleString("").intern(),pn));
		findPreference(unscrambleString("").intern()).setOnPreferenceClickListener(this);
		
		// Lock type 0 brings up the dialog on every creation of this screen, including when a
		// configuration change recreates it.
		if (GB.getHiddenLockType(this) == 0)
		{
			setupDialog();
		}
		
	}
	 @Override
	 protected void onPause()
	 {
	        super.onPause();
	        // This unregistration balances the registration in onResume, so the listener is not
	        // kept while the screen is paused.
	        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	 }
	 public boolean onPreferenceClick(Preference preference)
	 {
		 String intern = unscrambleString("").intern();
		 
		 if (preference.getKey().equals(intern))
		 {
			
			 Intent intent = new Intent(this,PatternLockActivity.class);
			 String extra = unscrambleString("").intern();
			 // The same string serves as both the extra's key and its value.
			 intent.putExtra(extra, extra);
		     startActivity(intent);
		     finish();
		 }
		// Returning false leaves the click unconsumed even after the lock screen has been started.
		return false;
	}
	 
	 @Override
	 public void onBackPressed()
	 {
		 // super.onBackPressed runs first and finishes this activity, so the checks below only
		 // decide whether HideChats opens in its place.
		 super.onBackPressed();
		 
		 if (getIntent().hasExtra(unscrambleString("").intern()))
		 {
			 return;
		 }
		 
		 Intent intent1 = new Intent(this,HideChats.class);
		 startActivity(intent1);
		 finish();
	 }
	 
	 @Override
	 protected void onResume()
	 {
		 super.onResume();
		 getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	 }
	 
	 public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	 {
	 
		 
	 }
	 private static int unscrambleInt(int i) {
	 int encKey = 0xbc5e2d0f;
  	 int[] bytes = new int[4];
  	 bytes[3] = (i >> 24) & 0xFF;
  	 bytes[2] = (i >> 16) & 0xFF;
  	 bytes[1] = (i >> 8) & 0xFF;
  	 bytes[0] = i & 0xFF;
  	 for(int j=0; j<bytes.length; j++) {
	 	bytes[j] = encKey ^ bytes[j];
  	 }
 	 return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
  	}
  private static String unscrambleString(String in)  {
        String finalString;
       	StringBuilder buffer = new StringBuilder();
       	char[] tempChars = in.toCharArray();
       	for (int i = 0; i < tempChars.length; i++)
       	{
      	    char tempchar;
      	    switch (i%4)  {
      	    case 0:
             	tempchar = (char)(tempChars[i]^0x44a99);
      	        buffer.append(tempchar);
             	break;
     	        case 1:
             	tempchar = (char)(tempChars[i]^0x587e7ba4);
             	buffer.append(tempchar);
            	break;
             	case 2:
         	tempchar = (char)(tempChars[i]^0xb74e453b);
         	buffer.append(tempchar);
             	break;
             	default:
             	buffer.append((char)~tempChars[i]);
             	break;
              }
        }
        finalString = buffer.toString();
        return finalString;
    }
}

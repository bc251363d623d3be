/*
 * Builds a settings screen from a preference resource, connects nine preferences found by key to
 * one click handler, and sends each click to another activity, a view action, or a share or mail
 * intent. onCreate must run first. It loads the resource, sets the summary of FM from the package
 * name and a version value, and tints each icon that is present. onPreferenceClick then checks the
 * clicked key against a fixed chain of strings. The keys, actions and colour strings all pass
 * through decodeString9, a per-character transform that depends on each character's position.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;
import com.gb.atnfas.HideChatsSettings;
import com.miriza.yo.autoschedreply.Auto_message;

public class GBPreference extends BaseCompatSettings implements Preference.OnPreferenceClickListener {

    // Decodes an obfuscated string literal
    private static String decodeString9(String str) 
    { 
    	// Each character is changed according to its index mod 4: indices 0, 1 and 2 are XORed
    	// with their own mask, and index 3 is bitwise complemented. The cast to char keeps only
    	// the low 16 bits of each result, so only the lower half of each mask has any effect. Both
    	// XOR and complement undo themselves, so running a string through twice gives back the
    	// input.
    	StringBuilder outStr = new StringBuilder(); 
    	char[] chars = str.toCharArray(); 
    	for (int i=0; i<chars.length; i++)
    	{ 
    		switch (i % 4) 
    		{ 
    		case 0:
    			outStr.append((char)(chars[i] ^ 0x3FF65));
    			break; 
    		case 1:
    			outStr.append((char)(chars[i] ^ 0x5862676D));
    			break; 
    		case 2: 
    			outStr.append((char)(chars[i] ^ 0x50B31D37));
    			break; 
    		default:
    			outStr.append((char)(~chars[i])); 
    		} 
    	} 
        	return outStr.toString(); 
    }


    // XOR-masks each byte of the value
    private static int maskInt(int int32)
    {
        // Splits the value into four bytes, low byte first. For example, 0x00000001 becomes [0x01,
        // 0x00, 0x00, 0x00], each byte is XORed with the mask, and the result is 0x54545455.
        int[] bytes = new int[]{
            (int32 >>> 0) & 0xFF,
            (int32 >>> 8) & 0xFF,
            (int32 >>> 16) & 0xFF,
            (int32 >>> 24) & 0xFF
        };
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = bytes[i] ^ 0x87B9A654;
        }
        // The & 0xFF on each byte discards the high bits of the XOR. In effect, each byte is XORed
        // only with the mask's low byte, 0x54.
        return ((bytes[0] & 0xFF) << 0) |
            ((bytes[1] & 0xFF) << 8) |
            ((bytes[2] & 0xFF) << 16) |
            ((bytes[3] & 0xFF) << 24);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // super.onCreate runs first. The preferences must be loaded before any findPreference
        // call, because findPreference only sees preferences that have already been added.
        this.setFragment(decodeString9("").intern());
        addPreferencesFromResource(GB.getID(decodeString9("").intern() , decodeString9("").intern(), this));

        isBack = true;


        // Each key looked up here must exist in the loaded resource. If it does not,
        // findPreference returns null and the following setSummary or setOnPreferenceClickListener
        // call throws a NullPointerException.
        Preference FM = findPreference(decodeString9("").intern());
        // Summary prefix depends on the installed package variant
        if (getPackageName().endsWith(decodeString9("").intern()))
        {
            // The branches are tested in order and the first matching suffix wins, so a suffix
            // that is also the ending of a longer one must come after it. The else branch covers
            // every other package name. Each summary joins three decoded parts with GB.GBVersion.
            FM.setSummary(decodeString9("").intern()  + decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  +decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  + decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  +decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  + decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  +decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else if (getPackageName().endsWith(decodeString9("").intern()))
        {
            FM.setSummary(decodeString9("").intern()  +decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        else
        {
            FM.setSummary(decodeString9("").intern()  +decodeString9("").intern() + decodeString9("").intern() +GB.GBVersion);
        }
        // This activity is the listener for all nine preferences, and onPreferenceClick tells them
        // apart by key.
        FM.setOnPreferenceClickListener(this);


        Preference FBSettings = findPreference(decodeString9("").intern());
        FBSettings.setOnPreferenceClickListener(this);

        Preference GBcacheSettings = findPreference(decodeString9("").intern());
        GBcacheSettings.setOnPreferenceClickListener(this);

        Preference GBMoreSettings = findPreference(decodeString9("").intern());
        GBMoreSettings.setOnPreferenceClickListener(this);

        Preference lock = findPreference(decodeString9("").intern());
        lock.setOnPreferenceClickListener(this);

        Preference A = findPreference(decodeString9("").intern());
        A.setOnPreferenceClickListener(this);

        Preference Tm = findPreference(decodeString9("").intern());
        Tm.setOnPreferenceClickListener(this);

        Preference GBHiddenSettings = findPreference(decodeString9("").intern());
        GBHiddenSettings.setOnPreferenceClickListener(this);

        Preference GBupdateSettings = findPreference(decodeString9("").intern());
        GBupdateSettings.setOnPreferenceClickListener(this);

        // getIcon returns null when a preference has no icon, which is why each drawable is
        // null-checked before it is tinted.
        Drawable drawable1 = FM.getIcon();
        Drawable drawable2 = FBSettings.getIcon();
        Drawable drawable3 = lock.getIcon();
        Drawable drawable5 = Tm.getIcon();
        Drawable drawable4 = A.getIcon();
        Drawable drawable8 = GBHiddenSettings.getIcon();
        Drawable drawable9 = GBupdateSettings.getIcon();
        Drawable drawable10 = GBcacheSettings.getIcon();
        Drawable drawable11 = GBMoreSettings.getIcon();
        if (drawable1 != null){
            // SRC_ATOP paints the colour only over the icon's existing pixels, so its shape and
            // transparency are kept. Color.parseColor throws IllegalArgumentException for a colour
            // string it does not recognise, so each decoded colour must be in a valid format.
            drawable1.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable2 != null){
            drawable2.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable3 != null){
            drawable3.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable4 != null){
            drawable4.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable8 != null){
            drawable8.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable9 != null){
            drawable9.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable10 != null){
            drawable10.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable11 != null){
            drawable11.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
        if (drawable5 != null){
            drawable5.setColorFilter(Color.parseColor(decodeString9("").intern()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys are compared in order and only the first match acts. The nine preferences
        // registered in onCreate were found by key, so getKey is non-null for them. Each
        // comparison decodes its string again on every click.
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(UpdateSettings.class,this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(Auto_message.class,this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBCache.class,this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(MoreSettings.class,this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            // lockSettings is started with an explicit Intent that also carries an action, so the
            // target activity can read it through getIntent().getAction().
            Intent i = new Intent(this , lockSettings.class);
            i.setAction(decodeString9("").intern());
            startActivity(i);
        }

        else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBAppearance.class,this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBThemes.class,this);

        } else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBMedia.class,this);

        }else if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StratReadLogs(this);
        } else if (preference.getKey().equals(decodeString9("").intern())) {
            // Passes one string extra so HideChatsSettings receives its setting through the
            // starting intent.
            Intent i = new Intent(this , HideChatsSettings.class);
            i.putExtra(decodeString9("").intern(), decodeString9("").intern());
            startActivity(i);
        }else if (preference.getKey().equals(decodeString9("").intern()))
        {}
        else if (preference.getKey().equals(decodeString9("").intern()))
        {   GB.ActionView(decodeString9("").intern(), this);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {   GB.ActionView(decodeString9("").intern(), this);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {   GB.ActionView(GB.getTelegramUrl(), this);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {   GB.ActionView(GB.getLinkUrl(), this);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {   GB.ActionView(decodeString9("").intern(), this);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {
            // Builds a share intent with a MIME type and two extras. title is replaced by the
            // looked-up text before it is attached, so only that text reaches the receiving app.
            String subj = decodeString9("").intern();
            Intent txtIntent = new Intent(decodeString9("").intern());
            txtIntent .setType(decodeString9("").intern());
            txtIntent .putExtra(decodeString9("").intern(), subj);
            String title = decodeString9("").intern();
            title = GB.getString(this,GB.getID(title, decodeString9("").intern(), this));
            txtIntent .putExtra(decodeString9("").intern() , title);
            startActivity(txtIntent);
        }
        else if (preference.getKey().equals(decodeString9("").intern()))
        {
            // The mail intent carries a one-element String array in one extra and GB.Version1 in
            // another.
            Intent mailto = new Intent(decodeString9("").intern());
            mailto .setType(decodeString9("").intern());
            mailto .putExtra(decodeString9("").intern(),new String[] {decodeString9("").intern()});
            mailto .putExtra(decodeString9("").intern(), GB.Version1);
            mailto .putExtra(decodeString9("").intern(), "");
            // Wrapping the intent in createChooser shows the app picker on every click instead of
            // going straight to a default handler.
            startActivity( Intent.createChooser(mailto, decodeString9("").intern()));
        }
        // Returning false marks the click as not consumed, so the framework may go on with its own
        // handling, such as starting an intent set on the preference.
        return false;
    }
}

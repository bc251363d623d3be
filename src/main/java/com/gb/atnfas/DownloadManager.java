/*
 * Builds a settings screen of per-chat download checkboxes. onCreate reads a jid and a back flag
 * from the launching intent, points the preference manager at a named preferences file and
 * inflates a resource. UpdateKey then adds one privacy checkbox and four media checkboxes, each
 * keyed with the jid. setEnabled makes the privacy box a master switch for the four media boxes.
 * While resumed, the activity listens for preference changes, copies each changed checkbox value
 * through its own editor to a key rebuilt for the jid, and refreshes the enabled state.
 */
package com.gb.atnfas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

@SuppressWarnings("deprecation")
public class DownloadManager extends PreferenceActivity implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String Name = "";

	/**
	 * UpdateKey creates all five, so each stays null until onCreate has run it; setEnabled
	 * dereferences every one of them.
	 */
	CheckBoxPreference document, image, audio, video, use_privacy;

	private String jid;

	public SharedPreferences.Editor editor = null;
	/**
	 * Static, so every instance shares the flag; onCreate overwrites it from each launch intent
	 * and onBackPressed clears it after use.
	 */
	static boolean Isback = false;

	/**
	 * Appending the jid to each key gives every chat its own stored values. The privacy box goes
	 * into one category and the four media boxes into another, in video, image, audio, document
	 * order. Both categories must exist in the inflated resource, or addPreference is called on
	 * null.
	 */
	private void UpdateKey() {
		PreferenceCategory mediaType = (PreferenceCategory) findPreference(decode("").intern());

		PreferenceCategory blurImage = (PreferenceCategory) findPreference(decode("").intern());
		use_privacy = new CheckBoxPreference(this);
		// String concatenation turns a null jid into the text "null", so launches without the jid
		// extra all share one set of keys.
		String use_privacyKey = decode("").intern() + jid;
		use_privacy.setKey(use_privacyKey);
		String titleType = decode("").intern();
		use_privacy.setTitle(GB.getID(decode("").intern(), titleType, this));
		blurImage.addPreference(use_privacy);

		video = new CheckBoxPreference(this);
		String videoKey = decode("").intern() + jid;
		video.setKey(videoKey);
		video.setTitle(GB.getID(decode("").intern(), titleType, this));
		mediaType.addPreference(video);

		image = new CheckBoxPreference(this);
		String imageKey = decode("").intern() + jid;
		image.setKey(imageKey);
		image.setTitle(GB.getID(decode("").intern(), titleType, this));
		mediaType.addPreference(image);

		audio = new CheckBoxPreference(this);
		String audioKey = decode("").intern() + jid;
		audio.setKey(audioKey);
		audio.setTitle(GB.getID(decode("").intern(), titleType, this));
		mediaType.addPreference(audio);

		document = new CheckBoxPreference(this);
		String documentKey = decode("").intern() + jid;
		document.setKey(documentKey);
		document.setTitle(GB.getID(decode("").intern(), titleType, this));
		mediaType.addPreference(document);

	}

	private boolean getEnabled() {
		String messageKey = jid;
		String feature = decode("");
		return GB.getPrivacyEnabled(feature.intern(), messageKey);
	}

	// XORs each byte of the given int with a fixed mask.
	@SuppressWarnings("unused")
	private static int mixInt(int a) {
		int[] v = new int[4];

		v[0] = a & 0xff;
		v[1] = (a >> 8) & 0xff;
		v[2] = (a >> 16) & 0xff;
		v[3] = (a >> 24) & 0xff;

		for (int i = 0; i < v.length; i++) {
			v[i] ^= 0xd9e5691d;
		}

		return (v[0] & 0xff) | ((v[1] & 0xff) << 8) | ((v[2] & 0xff) << 16) | ((v[3] & 0xff) << 24);
	}

	// Decodes an obfuscated string literal.
	private static String decode(String in) {

		StringBuilder out = new StringBuilder();
		char[] tmp = in.toCharArray();

		// Each char is transformed by its position modulo 4, so the output keeps the input length.
		// The char cast keeps only the low 16 bits of each result, so index 0 effectively uses
		// 0xb795. At index 3 the char is complemented, so 'A' (0x41) becomes 0xffbe.
		for (int i = 0; i < tmp.length; i++) {

			switch (i % 4) {

			case 0:
				out.append((char) (tmp[i] ^ 0x4b795));
				break;

			case 1:
				out.append((char) (tmp[i] ^ 0x59c63772));
				break;

			case 2:
				out.append((char) (tmp[i] ^ 0x6db07f54));
				break;

			default:
				out.append((char) (~tmp[i]));

			}
		}

		return out.toString();
	}

	@SuppressWarnings("deprecation")
	private void setEnabled() {
		// A media box can be toggled only while the privacy box is checked.
		image.setEnabled(use_privacy.isChecked());
		video.setEnabled(use_privacy.isChecked());
		audio.setEnabled(use_privacy.isChecked());
		document.setEnabled(use_privacy.isChecked());

		// When privacy is on, both the on and off summaries of each media box are a resource
		// string formatted with the contact name. When it is off, they are cleared, so the
		// disabled boxes show only their titles.
		if (use_privacy.isChecked()) {
			video.setSummaryOff(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			video.setSummaryOn(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			image.setSummaryOff(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			image.setSummaryOn(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			audio.setSummaryOff(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			audio.setSummaryOn(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			document.setSummaryOff(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));
			document.setSummaryOn(String.format(GB.getString(decode("").intern(), this), GB.getContactName()));

		} else {
			video.setSummaryOff(null);
			video.setSummaryOn(null);
			image.setSummaryOff(null);
			image.setSummaryOn(null);
			audio.setSummaryOff(null);
			audio.setSummaryOn(null);
			document.setSummaryOff(null);
			document.setSummaryOn(null);
		}

	}

	/**
	 * Writes the checkbox value under a key made of three parts: the part of its own key before
	 * the marker, the marker, and the given jid. If the key lacks the marker, indexOf returns -1
	 * and substring throws StringIndexOutOfBoundsException. Null and non-checkbox preferences are
	 * ignored.
	 */
	private void setKey(Preference preference, String jidKey) {

		if (preference != null) {
			String s = preference.getKey();
			if ((preference instanceof CheckBoxPreference)) {
				String valueKey = decode("").intern();

				editor.putBoolean(s.substring(0, s.indexOf(valueKey)) + valueKey + jidKey, ((CheckBoxPreference) preference).isChecked());

				// commit writes synchronously, so the value is stored before setEnabled runs.
				editor.commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity first. Only when the launch intent asked for
		// it does the block below open CustomChats with a fixed extra, then clear the flag so
		// later back presses do not repeat the jump.
		super.onBackPressed();
		{
			if (Isback) {
				Intent intent = new Intent(DownloadManager.this, CustomChats.class);
				String sendKeyKey = decode("");
				String sendMsgIntentKey = decode("");
				intent.putExtra(sendKeyKey.intern(), sendMsgIntentKey.intern());

				startActivity(intent);
				Isback = false;
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The jid must be read before UpdateKey, because every checkbox key ends with it.
		String keyJid = decode("").intern();
		if (intent.hasExtra(keyJid)) {
			jid = intent.getExtras().getString(keyJid);
		}
		String sendMsgIntentKey = decode("").intern();

		if (intent.hasExtra(sendMsgIntentKey)) {
			Isback = intent.getExtras().getBoolean(sendMsgIntentKey);
		} else {
			Isback = false;
		}
		PreferenceManager pm = getPreferenceManager();
		String privacyKey = decode("");
		// SetSharedPrivacy is applied both before and after inflating the resource. The editor is
		// opened privately on the file named by the same key.
		GB.SetSharedPrivacy(pm, privacyKey.intern());
		String downloadPrefsKey = decode("");
		addPreferencesFromResource(GB.getID(downloadPrefsKey.intern(), decode("").intern(), this));
		PreferenceManager pm2 = getPreferenceManager();
		GB.SetSharedPrivacy(pm2, privacyKey.intern());
		SharedPreferences prefs = getBaseContext().getSharedPreferences(privacyKey.intern(), MODE_PRIVATE);
		editor = prefs.edit();

		// UpdateKey must come before setEnabled, which dereferences the checkboxes it creates.
		UpdateKey();
		setEnabled();

	}

	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so changes made while paused never reach
		// setKey.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// Refreshes enabled state and summaries on every return to the foreground.
		setEnabled();

	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// findPreference returns null for keys not on this screen, and setKey skips null.
		setKey(findPreference(key), jid);

		setEnabled();
	}

}

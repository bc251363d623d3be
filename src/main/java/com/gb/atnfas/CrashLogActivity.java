/*
 * Shows a crash report screen with controls to share the report, close the screen or restore
 * default preferences. showCrashLog packs the crash text and the logcat into the starting Intent.
 * onCreate inflates the layout through GB, wires three views to the listener classes that call
 * back into the handle methods, and slides a fourth view in from the left. handleShareClick reads
 * both extras back to build a send intent, and both the share path and the close path finish the
 * activity.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * {@link Activity} that shows a crash log and lets the user send it,
 * close the screen or restore the default preferences.
 */
public class CrashLogActivity extends Activity {


    /**
     * Starts this activity with the given crash data.
     * @param context Context to start activity from
     */
    public static void showCrashLog(Context context, String crash, String logcat) {
        Intent dialogIntent = new Intent(context, CrashLogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, which
        // Android otherwise rejects.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra(unscrambleString("").intern(), crash);
        dialogIntent.putExtra(unscrambleString("").intern(), logcat);
        context.startActivity(dialogIntent);
    }

    void handleShareClick(View v) {
        // EXTRA_LOGCAT and EXTRA_CRASH must resolve to the same keys that showCrashLog writes
        // with; otherwise getStringExtra returns null and the subject or body is empty.
        String EXTRA_LOGCAT = unscrambleString("").intern();
        String EXTRA_TEXT = unscrambleString("").intern();

        String EXTRA_CRASH = unscrambleString("").intern();
        String EXTRA_SUBJECT = unscrambleString("").intern();

        String emailAddress = unscrambleString("");
        String to=emailAddress.intern();

        String EXTRA_EMAIL = unscrambleString("").intern();
        String type = unscrambleString("").intern();
        String ACTION = unscrambleString("").intern();

        // The first attempt is restricted to one package by setPackage. If no activity there
        // handles it, startActivity throws ActivityNotFoundException and control passes to the
        // catch, which rebuilds the same intent without a package.
        try {
        	Intent intent =  new Intent(ACTION);
        	intent.putExtra(EXTRA_EMAIL, new String[] { to });
            intent.putExtra(EXTRA_SUBJECT, getIntent().getStringExtra(EXTRA_CRASH));
            intent.putExtra(EXTRA_TEXT, getIntent().getStringExtra(EXTRA_LOGCAT));
            intent.setType(type);
            intent.setPackage(unscrambleString("").intern());
            startActivity(intent);
        } catch(Exception e) {
            // Fall back to a chooser when the targeted package can't be started.
        	Intent intent =  new Intent(ACTION);
            intent.setType(type);
            intent.putExtra(EXTRA_EMAIL, new String[] { to });
            intent.putExtra(EXTRA_SUBJECT, getIntent().getStringExtra(EXTRA_CRASH));
            intent.putExtra(EXTRA_TEXT, getIntent().getStringExtra(EXTRA_LOGCAT));
            startActivity(Intent.createChooser(intent, unscrambleString("").intern()));
            e.printStackTrace();
        }

        // Runs after either path, so the screen closes once a share intent or chooser has been
        // launched.
        finish();
    }

    void handleCloseClick(View v) {
        finish();    
    }

    void handleRestoreDefaultsClick(View v) {
        GB.restorePrefsDefaultDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first. Each findViewById below returns null, and its chained
        // call throws, if the layout lacks the id that GB.getid resolves.
        setContentView(GB.getlayout(unscrambleString("").intern(), this));
        findViewById(GB.getid(unscrambleString("").intern()))
                .setOnClickListener(new ShareClickListener(this));
        findViewById(GB.getid(unscrambleString("").intern()))
                .setOnClickListener(new CloseClickListener(this));
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        findViewById(GB.getid(unscrambleString("").intern()))
                .startAnimation(anim);
        findViewById(GB.getid(unscrambleString("").intern()))
                .setOnClickListener(new RestoreDefaultsClickListener(this));
    }

    /**
     * Per char, index modulo 4 chooses XOR with one of three constants or a bitwise complement;
     * the char cast keeps 16 bits.
     */
    private static String unscrambleString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.toCharArray().length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x21780));
                    break;
                case 1:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x5685e0bb));
                    break;
                case 2:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0xe0956fd5));
                    break;
                default:
                    stringBuilder.append((char) ~text.toCharArray()[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Only the mask's low byte, 0xE8, changes each byte before the four are reassembled.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
        	bytes[i] = bytes[i] ^ 0xD3A24FE8;
        }
        return bytes[0]&0xFF | (bytes[1]&0xFF)<<8 | (bytes[2]&0xFF)<<16 | (bytes[3]&0xFF)<<24;
    }


}

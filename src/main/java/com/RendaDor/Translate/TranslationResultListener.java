/*
 * Shows the outcome of a translation reported through Translator.TranslateListener. On success it
 * opens an AlertDialog with the text and Copy and OK buttons; on failure it shows a short toast.
 * The buttons' listeners call back into the static Translate_Status and Translate_Cancel, which
 * copy or cancel. Both of those paths end in ResumeHelper.resume().
 */
package com.RendaDor.Translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miriza.yo.ResumeHelper;
import com.miriza.yo.Trans.Translator;
import com.miriza.yo.yo;

public class TranslationResultListener extends AsyncTask implements Translator.TranslateListener {
    /**
     * onSuccess casts this to Activity, so it must be one for the dialog path; onFailure needs
     * only a Context.
     */
    private Context ctx;

    public TranslationResultListener(Context context) {
        this.ctx = context;
    }

    /**
     * Called by CopyTranslationClickListener; method is the button index and is passed along
     * unused.
     */
    public static void Translate_Status(String text, DialogInterface dialog, int method) {
        onCopyClick(text, dialog, method);
    }

    /**
     * Called by CloseTranslationClickListener.
     */
    public static void Translate_Cancel(DialogInterface dialog, int method) {
        onCancelClick(dialog, method);
    }

    private static int unscrambleInt(int s) {
        int[] arr = new int[4];
        arr[3] = (s >> 24) & 0xFF;
        arr[2] = (s >> 16) & 0xFF;
        arr[1] = (s >> 8) & 0xFF;
        arr[0] = s & 0xFF;
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i] ^ (0x181eda0b);
        }
        return (arr[0] & 0xFF) | ((arr[1] & 0xFF) << 8) | ((arr[2] & 0xFF) << 16) | ((arr[3] & 0xFF) << 24);
    }

    // Decodes an obfuscated string by XOR-ing each char with a key picked by its position
    private static String unscrambleString(String s) {
        StringBuilder d = new StringBuilder();
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            switch (i % 4) {
                case 0: d.append((char) (data[i] ^ 0x37472)); break;
                case 1: d.append((char) (data[i] ^ 0x582c3ba5)); break;
                case 2: d.append((char) (data[i] ^ 0x51269b2c)); break;
                default: d.append((char) (~data[i]));
            }
        }
        return d.toString();
    }

    @Override
    public void onSuccess(String text) {
        // This cast throws ClassCastException if the listener was built with a context that is not
        // an Activity.
        Activity ac = (Activity) ctx;
        // Skipped while the activity is finishing, because a dialog cannot attach to a window that
        // is going away.
        if (!ac.isFinishing())
            (new AlertDialog.Builder(ac)
                    .setTitle(yo.getString(unscrambleString("").intern())))
                    .setCancelable(true)
                    .setMessage(text)
                    .setPositiveButton(
                            android.R.string.copy,
                            new CopyTranslationClickListener(text)
                    )
                    .setNegativeButton(android.R.string.ok, CloseTranslationClickListener.INSTANCE)
                    .create()
                    .show();
    }

    @Override
    public void onFailure(String text) {
        // Shows the failure text exactly as given, for the short duration.
        Toast.makeText(this.ctx, text, Toast.LENGTH_SHORT).show();
    }

    private static final void onCopyClick(String text, final DialogInterface dialog, int method) {
        // The clipboard comes from yo.getCtx(), but the toast below needs YTranslate.activityRef
        // to still hold an activity. If that reference is empty, the toast call fails.
        ClipboardManager clipboard = (ClipboardManager) yo.getCtx().getSystemService(unscrambleString("").intern());
        ClipData clip = ClipData.newPlainText(unscrambleString("").intern(), text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(
                (Context) YTranslate.activityRef.get(),
                yo.getString(unscrambleString("").intern()),
                Toast.LENGTH_SHORT
        ).show();
        ResumeHelper.resume();
    }

    private static final void onCancelClick(DialogInterface dialog, int method) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also fires.
        dialog.cancel();
        ResumeHelper.resume();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Throws on any call, so this object works only as a listener and must never be started as
        // a task.
        throw new AbstractMethodError();
    }
}

/*
 * Lets the user translate a piece of text: translte stores the text and the calling activity in
 * static fields and shows a dialog listing twenty languages, and onLanguageItemClick handles a
 * pick by passing it to translateSelected. translateSelected maps the picked index to a language
 * code, checks connectivity and hands the code and text to a Translator, whose result goes to a
 * TranslationResultListener. Both steps share the static fields, so translte must run before a
 * pick is handled, and init sets them back to null.
 */
package com.RendaDor.Translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.miriza.yo.Trans.Translator;
import com.miriza.yo.yo;
import com.miriza.youbasha.app;

import java.lang.ref.WeakReference;

public class YTranslate {
    /**
     * Holds the activity weakly, so get() can return null once the activity has been collected.
     */
    static WeakReference<Activity> activityRef;
    private static CharSequence text;
    private static String languageCode;

    /**
     * Splits s into four bytes, XORs each one with the key and reassembles them; the & 0xFF masks
     * keep only the key's low byte 0xF8, so 0x01020304 becomes 0xF9FAFBFC.
     */
    private static int unscrambleInt(int s){
        int[] arr = new int[4];
        arr[3] = (s >> 24) & 0xFF;
        arr[2] = (s >> 16) & 0xFF;
        arr[1] = (s >> 8) & 0xFF;
        arr[0] = s & 0xFF;
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i] ^ (0xa9da2ff8);
        }
        return (arr[0] & 0xFF) | ((arr[1] & 0xFF) << 8) | ((arr[2] & 0xFF) << 16) | ((arr[3] & 0xFF) << 24);
    }

    // Decodes an obfuscated string by XOR-ing each char with a key picked by its position
    private static String unscrambleString(String s){
        StringBuilder d = new StringBuilder();
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            // The key cycles every four chars; the cast to char keeps only the low 16 bits of each
            // XOR, and every fourth char is bitwise inverted instead.
            switch(i%4){
                case 0: d.append((char)(data[i]^0x4845f));break;
                case 1: d.append((char)(data[i]^0x588ed15f));break;
                case 2: d.append((char)(data[i]^0xedbf2829));break;
                default: d.append((char)(~data[i]));
            }}
        return d.toString();
    }

    /** A chat screen opens: nothing is picked for translation yet. */
    public static void init() {
        activityRef = null;
        text = null;
        languageCode = null;
    }

    public static void onLanguageItemClick(DialogInterface dialog, int which) {
        translateSelected(dialog, which);
    }

    /**
     * which is the index of the clicked item in the list built by translte; index 1 and any index
     * above 19 keep the code set on the first line.
     */
    private static void translateSelected(DialogInterface dialog, int which) {
        String code = unscrambleString("").intern();
        switch (which) {
            case 0: code = unscrambleString("").intern(); break;
            case 2: code = unscrambleString("").intern(); break;
            case 3: code = unscrambleString("").intern(); break;
            case 4: code = unscrambleString("").intern(); break;
            case 5: code = unscrambleString("").intern(); break;
            case 6: code = unscrambleString("").intern(); break;
            case 7: code = unscrambleString("").intern(); break;
            case 8: code = unscrambleString("").intern(); break;
            case 9: code = unscrambleString("").intern(); break;
            case 10: code = unscrambleString("").intern(); break;
            case 11: code = unscrambleString("").intern(); break;
            case 12: code = unscrambleString("").intern(); break;
            case 13: code = unscrambleString("").intern(); break;
            case 14: code = unscrambleString("").intern(); break;
            case 15: code = unscrambleString("").intern(); break;
            case 16: code = unscrambleString("").intern(); break;
            case 17: code = unscrambleString("").intern(); break;
            case 18: code = unscrambleString("").intern(); break;
            case 19: code = unscrambleString("").intern(); break;
            default: break;
        }
        // The chosen code is also kept in the static field so it stays set after this call
        // returns.
        languageCode = code;
        // ctx is null if translte never ran or the activity has been collected.
        Context ctx = activityRef.get();
        try {
            if (app.checkInternetNow()) {
                // Shown before the request starts, once the connectivity check passes.
                Toast.makeText(ctx, yo.getString(unscrambleString("").intern()), Toast.LENGTH_SHORT).show();
                // Empty text is turned into an exception so that it ends in the same failure toast
                // as any other error in this block.
                if (YTranslate.text.toString().isEmpty() || YTranslate.text == null)
                    throw new NullPointerException();
                // The translation finishes in TranslationResultListener, which gets the activity
                // context to work with.
                new Translator(languageCode, YTranslate.text.toString()).translate(new TranslationResultListener(ctx));
            } else
                Toast.makeText(ctx, yo.getString(unscrambleString("").intern()), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception thrown inside the try, including the one for empty text, ends here
            // with a toast and no translation.
            Toast.makeText(ctx, yo.getString(unscrambleString("").intern()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null or empty text returns before any state is stored or a dialog is shown.
     */
    public static void translte(CharSequence t, Context context) {
        if (t == null || t.length() <= 0)
            return;
        // context must be an Activity, or this cast throws ClassCastException.
        YTranslate.activityRef = new WeakReference<Activity>((Activity)context);
        text = t;

        // Twenty entries, so the indices 0 to 19 line up with the cases in translateSelected.
        final CharSequence[] list = new CharSequence[] {
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern()),
                yo.getString(unscrambleString("").intern())
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(yo.getString(unscrambleString("").intern()));
        builder.setItems(list, LanguageClickListener.INSTANCE);
        // Back or a touch outside closes the dialog without a pick, so translateSelected is not
        // called and the stored text stays until the next translte or init.
        builder.setCancelable(true);
        builder.create().show();
    }
}

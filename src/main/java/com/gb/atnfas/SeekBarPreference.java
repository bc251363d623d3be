/*
 * Implements a preference row that, when tapped, opens a dialog holding a number label and a
 * SeekBar, and stores the chosen value in a private SharedPreferences file under the preference's
 * own key. The constructor reads the range and the default from XML attributes, loads the shared
 * prefs, and installs the click listener that builds the dialog. The label follows the bar while
 * it is dragged, but nothing is written until OK calls setSeekValue, which saves the value and
 * shows it as the summary. The prefs handle and the default value are static, so every instance
 * shares them, and each construction overwrites them.
 */
package com.gb.atnfas;

import X.AppAlertDialog;
import X.DialogBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final String ROBOBUNNY_COM = "http://seekbar.example";

    private static final String RES_ANDROID = "http://schemas.android.com/apk/res/android";

    private static final int OPT_SEEKBAR_DEF = 30;

    private static int mDEFAULT_VALUE = 50;

    private static final int LAYOUT_PADDING = 10;

    private SeekBar bar;
    private TextView minTv, maxTv;


    private int mMaxValue = 100;
    private int mMinValue = 0;

    private final Context mContext;

    private static SharedPreferences prefs;

    /**
     * Keeps the label in step with the bar while it is dragged; the value is only saved when OK is
     * pressed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        maxTv.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public SeekBarPreference(final Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Assigned again on every construction into the shared static field; getValue reads from
        // this same file that setSeekValue writes to.
        prefs = context.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);

        initPreference(context, attrs);


        this.setOnPreferenceClickListener(preferenceScreen -> {

            LinearLayout.LayoutParams params;
            LinearLayout layout = new LinearLayout(context);
            layout.setPadding(LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            // A new bar and label are built on every click, so the fields always point at the
            // views of the dialog opened most recently.
            bar = new SeekBar(context);
            maxTv = new TextView(context);
            bar.setMax(mMaxValue);
            // SeekBar.setMin exists only from API 26, so on older devices the bar always starts at
            // 0 whatever mMinValue holds.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bar.setMin(mMinValue);
            }
            // The listener is attached after maxTv exists, because setProgress on the next line
            // may call onProgressChanged, which writes to maxTv.
            bar.setOnSeekBarChangeListener(this);
            bar.setProgress(getValue());
            maxTv.setText(String.valueOf(getValue()));

            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.addView(maxTv, params);

            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.addView(bar, params);

            DialogBuilder builder = new DialogBuilder(context);
            // OK saves the bar's current progress through the same static helper other code can
            // call.
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                setSeekValue(context, SeekBarPreference.this, bar.getProgress());
            });

            builder.setNButton(android.R.string.cancel, null);

            AppAlertDialog dialog = builder.create();

            // The custom layout is attached before show() so the dialog is displayed with it.
            dialog.controller.customView = layout;

            dialog.show();

            // Returning false reports the click as not handled by this listener.
            return false;
        });
    }

    /**
     * When the key has no stored value, this returns the static default, which is the one read
     * from the XML of whichever instance was constructed last.
     */
    private int getValue() {
        return prefs.getInt(this.getKey(), mDEFAULT_VALUE);
    }

    private void initPreference(Context context, AttributeSet attrs) {
        setValuesFromXml(attrs);
    }

    // Restores a string obfuscated with a per-position character key
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x509b7));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x59ec66e2));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xe0067b6a));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    private void setValuesFromXml(AttributeSet attrs) {
        String s = decode("").intern();
        // If an attribute is absent, the fallbacks are 100 for max, 0 for min and 0 for the
        // default, so the field initializer of 50 is replaced by 0 when no default is given.
        mMaxValue = attrs.getAttributeIntValue(s, decode("").intern(), 100);
        mMinValue = attrs.getAttributeIntValue(s, decode("").intern(), 0);
        mDEFAULT_VALUE = attrs.getAttributeIntValue(decode("").intern(), decode("").intern(), 0);
    }

    /**
     * This is static, so it can save a value for any Preference; it opens the prefs file from ctx,
     * not the cached handle, and apply() writes asynchronously before the summary is updated.
     */
    public static void setSeekValue(Context ctx, Preference preference, int value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit();
        editor.putInt(preference.getKey(), value);
        editor.apply();
        preference.setSummary(String.valueOf(value));
    }
}

/*
 * Main settings hub. attachBaseContext and onCreate set up the shared yo context if it is missing;
 * onCreate then reads whether the screen came from home, inflates the layout, runs a per-year day
 * check and a warning dialog backed by shp private preferences, and attaches a listener to each
 * settings entry. Pressing back finishes yo.Homeac, then either reboots through restartHome when
 * BaseSettingsActivity.mustRestart is set, or starts a home activity chosen by openedFromHome.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.miriza.HomeActivity;
import com.miriza.yo.CustomAlertDialogBuilder;
import com.miriza.yo.dobhac;
import com.miriza.yo.shp;
import com.miriza.yo.yo;
import com.miriza.youbasha.app;
import com.miriza.youbasha.backuprestore.DialogClickRelay;

import java.util.Calendar;

public class AllSettings extends BaseSettingsActivity {
    public static final int ZERO = 0;

    /**
     * Set only from the intent extra in onCreate; without the extra it stays false, and back then
     * opens HomeActivity.
     */
    private boolean openedFromHome = false;

    // XORs each byte of the value with a fixed mask.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0xbd75a866;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // Keys after the char cast are 0x0d20, 0x780a and 0x1f3f for positions 0 to 2;
                    // position 3 is bit-inverted.
                    builder.append((char) (chars[i] ^ 0x30d20));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x56db780a));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x17351f3f));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext, so yo gets a context and its language before
        // the base context is attached; the null check keeps any context yo already holds.
        if (yo.getCtx() == null) {
            yo.yo(base);
            yo.setLanguage();
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            // Any exception from finishing the home activity is ignored so that the navigation
            // below still runs.
            if (yo.Homeac != null) yo.Homeac.finish();
        } catch (Exception ignored) {}

        if (BaseSettingsActivity.mustRestart) {
            restartHome();
        } else {
            // true starts yo.getStartActivityClass(), false starts HomeActivity; finish then takes
            // this screen off the stack.
            startActivity(new Intent(this, openedFromHome ? yo.getStartActivityClass() : HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repeats the guard from attachBaseContext, with this activity as the context.
        if (yo.getCtx() == null) yo.yo(this);
        if (getIntent() != null && getIntent().hasExtra(dobhac.getString(9056003654305336937L))) {
            openedFromHome = getIntent().getBooleanExtra(dobhac.getString(9056003589880827497L), false);
        }

        try {
            // When the client is null, finishAffinity closes this task's activities, but onCreate
            // still goes on to the lines below; exceptions here are ignored.
            if (app.getOkHttpClient() == null) finishAffinity();
        } catch (Exception ignored) {}

        setContentView(yo.getID(dobhac.getString(9056003542636187241L), dobhac.getString(9056003491096579689L)));

        // Popup Warning
        Calendar c = Calendar.getInstance();
        // This value is the day of the year (1 to 366); the next line takes the calendar year,
        // which goes into dayKey so that each year keeps its own stored day.
        int yearTodayNumber = c.get(Calendar.DAY_OF_YEAR);
        int yearTodayNumberServer = c.get(Calendar.YEAR);
        String dayKey = dobhac.getString(9056003130319326825L) + yearTodayNumberServer;
        boolean acceptedYoutubeNewVersion = shp.getBooleanPriv(dobhac.getString(9056003117434424937L));
        // True when at most 8 days have passed since the stored day; for a stored day of 100 and
        // today 109, 109 − 100 = 9, so it is false.
        boolean checkVersion = yearTodayNumber - shp.getIntPriv(dayKey) <= 8;
        // Once more than 8 days have passed and the first flag is false, a flag is set and today's
        // day is saved under dayKey, which restarts the count.
        if (!checkVersion && !shp.getBooleanPriv(dobhac.getString(9056003065894817385L))) {
            shp.setBooleanPriv(dobhac.getString(9056002979995471465L), true);
            shp.setIntPriv(dayKey, yearTodayNumber);
        }
        // acceptedYoutubeNewVersion was read before the writes above, so the choice to show the
        // dialog uses the stored value as it was when the screen opened.
        if (!acceptedYoutubeNewVersion) {
            shp.setBooleanPriv(dobhac.getString(9056002928455863913L), false);
            // OK goes to AcceptDialogListener with this activity and 1; Cancel goes to
            // DialogClickRelay with 3.
            new CustomAlertDialogBuilder(this)
                .setTitle(yo.getString(decode("").intern()))
                .setMessage(yo.getString(decode("").intern()))
                .setPositiveButton(android.R.string.ok, new AcceptDialogListener(this, 1))
                .setNegativeButton(android.R.string.cancel, new DialogClickRelay(3))
                .show();
        }

        // Each entry is found by resource name and given a listener that holds this activity, the
        // view and an int; the int tells apart views that share a listener class.
        View view = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view.setOnClickListener(new goldapps(this, view, ZERO));

        View view1 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        // Across these views TabColorChangedRelay gets 0 to 5, and views 12 and 13 below get 6 and
        // 7.
        view1.setOnClickListener(new TabColorChangedRelay(this, view1, ZERO));

        View view2 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view2.setOnClickListener(new TabColorChangedRelay(this, view2, 1));

        View view3 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view3.setOnClickListener(new TabColorChangedRelay(this, view3, 2));

        View view4 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view4.setOnClickListener(new TabColorChangedRelay(this, view4, 3));

        View view5 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view5.setOnClickListener(new TabColorChangedRelay(this, view5, 4));

        View view6 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view6.setOnClickListener(new TabColorChangedRelay(this, view6, 5));
        View view7 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        // Views 7 to 11 get gold listeners with 3, 2, 1, 0 and 6.
        view7.setOnClickListener(new gold(this, view7, 3));
        View view8 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view8.setOnClickListener(new gold(this, view8, 2));
        View view9 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view9.setOnClickListener(new gold(this, view9, 1));
        View view10 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view10.setOnClickListener(new gold(this, view10, ZERO));
        View view11 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view11.setOnClickListener(new gold(this, view11, 6));
        View view12 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view12.setOnClickListener(new TabColorChangedRelay(this, view12, 6));
        View view13 = findViewById(yo.getID(decode("").intern(), decode("").intern()));
        view13.setOnClickListener(new TabColorChangedRelay(this, view13, 7));

        // This entry gets a ColorChangedRelay that holds only the activity and 1, with no view.
        findViewById(yo.getID(decode("").intern(), decode("").intern()))
            .setOnClickListener(new ColorChangedRelay(this, 1));

        ((Toolbar)findViewById(yo.getID(decode("").intern(), decode("").intern())))
            .setTitle(yo.getString(decode("").intern()));
    }

    /**
     * Called from onBackPressed when BaseSettingsActivity.mustRestart is set; yo.rebootYo does the
     * restart.
     */
    public void restartHome(){
        yo.rebootYo();
    }

}

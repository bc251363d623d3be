/*
 * Hosts one SettingsFragment in the cc_preferFragment container of its content view, and makes the
 * status bar translucent on KitKat and later.
 */
package com.mivivio.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.mivivio.utils.ResMgr;

public class MiviVioPreferenceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493033);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // After recreation the framework restores the fragment it already holds, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        SettingsFragment preferenceFragment = new SettingsFragment();
        transaction.add(ResMgr.getId("cc_preferFragment"), preferenceFragment);
        transaction.commit();
    }
}

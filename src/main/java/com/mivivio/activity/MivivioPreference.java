/*
 * Runs a stack of preference pages in the cc_preferFragment container. The root SettingsFragment
 * and each opened subpage are back-stack entries, and back presses pop them until only the root is
 * left, then finish the activity. A chosen preference either opens a subpage created by reflection
 * or launches a configured URL. A restart bar restarts the process when tapped, and it shows only
 * on the root page while RestartManager reports a pending restart. The groups setting is read in
 * onCreate and compared in onPause, so leaving through back after changing it restarts the home
 * activity.
 */
package com.mivivio.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.mivivio.base.CCBaseActivity;
import com.mivivio.utils.ResMgr;
import com.mivivio.utils.RestartManager;
import com.mivivio.utils.SPDelegateManager;
import com.mivivio.whatsappdelegate.HomeActivityDelegate;

public class MivivioPreference extends CCBaseActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback, FragmentManager.OnBackStackChangedListener {
    private ImageView preferenceBack;
    private boolean originalChatsGroups;
    private View mRestartBar;

    private String mMivivioSettingsPrivacyAndSecurity;
    private String mMivivioSettingsHomeScreen;
    private String mMivivioSettingsUniversalSettings;
    private String mPrefKeyMivivioSettingsTitle;
    /**
     * True from a back action until the next onResume, which lets onPause tell a back-driven pause
     * from other pauses.
     */
    private boolean isBack = false;
    /**
     * Must run after setContentView because it looks up views in that layout; if the restart bar
     * is absent, every later hint update is skipped.
     */
    private void initView() {
        mMivivioSettingsPrivacyAndSecurity = ResMgr.getString("pref_key_cc_settings_privacy_and_security");
        mMivivioSettingsHomeScreen = ResMgr.getString("pref_key_cc_settings_home_screen");
        mMivivioSettingsUniversalSettings = ResMgr.getString("pref_key_cc_settings_universal_settings");
        mPrefKeyMivivioSettingsTitle = ResMgr.getString("pref_key_cc_settings_title");

        preferenceBack = findViewById(ResMgr.getId("cc_preference_back"));
        mRestartBar = findViewById(ResMgr.getId("restart_bar"));
        preferenceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        if (mRestartBar != null) {
            mRestartBar.setOnClickListener(view -> {
                RestartManager.INSTANCE.restartProcess();
            });
        }
    }

    /**
     * Marks the pause as back-driven before the stack changes; when only the root entry is left
     * nothing is popped and the activity finishes.
     */
    private void onBack() {
        isBack = true;
        if (!popStack()) {
            finish();
        }
    }

    private boolean getChatsGroupsSetting() {
        return SPDelegateManager.isGroupsOpen();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBackStackChanged() {
        // The container shows the most recently added fragment, so this is the page now on top; a
        // page that is not a TitledFragment leaves the title unchanged.
        Fragment fragment = getFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment instanceof TitledFragment) {
            String title = ((TitledFragment) fragment).getFragmentTitle();
            TextView titleView = findViewById(ResMgr.getId("tv_title"));
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment prefFragment, Preference pref) {
        String key = pref.getKey();
        // Only these three keys open inline; any other key except the title key reaches the final
        // return false and is reported as unhandled.
        if (TextUtils.equals(mMivivioSettingsPrivacyAndSecurity, key)
                || TextUtils.equals(mMivivioSettingsUniversalSettings, key)
                || TextUtils.equals(mMivivioSettingsHomeScreen, key)) {
            Fragment frag = null;
            try {
                // A class that fails to load or instantiate, or is not a Fragment, leaves frag
                // null, and the method falls through to return false.
                Object obj = Class.forName(pref.getFragment()).newInstance();
                if (obj instanceof Fragment) {
                    frag = (Fragment) obj;
                }
            } catch (Exception e) {
            }
            if (frag != null) {
                addFragmentToManager(frag);
                setTitle(pref.getTitle());
                updateRestartHint();
                return true;
            }
        } else if (TextUtils.equals(mPrefKeyMivivioSettingsTitle, key)) {
            // The URL is a remote-config value whose key is itself read from resources; if no
            // activity can view it, a toast shows the URL instead.
            String url = com.mivivio.remote.RemoteConfig.getInstance().getConfigValue(ResMgr.getString("about_product_url"));
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri loadingUrl = Uri.parse(url);
                intent.setData(loadingUrl);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(com.mivivio.AppContextHolder.getContext(), String.format("Please visit %s to get more information", url), Toast.LENGTH_LONG).show();
            }
            updateRestartHint();
            return true;
        }
        updateRestartHint();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so that views inflated afterwards pick it up;
        // a style id of 0 means the lookup found nothing.
        Resources.Theme theme = getTheme();
        if (theme != null) {
            int mivivioActivityTheme = ResMgr.getStyleId("MivivioPreferenceStyle");
            if (mivivioActivityTheme != 0) {
                theme.applyStyle(mivivioActivityTheme, true);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(ResMgr.getLayoutId("cc_preference_layout"));
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.addOnBackStackChangedListener(this);
        }
        initView();
        // On recreation the saved fragments and back stack are restored, so the root page is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            setFrameView();
        }
        originalChatsGroups = getChatsGroupsSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean changed = false;
        // Both conditions are needed, so a changed groups setting alone, for example when the app
        // goes to the background, does not restart the home activity.
        if ( originalChatsGroups != getChatsGroupsSetting() && isBack) {
            changed = true;
        }

        if (changed) {
            HomeActivityDelegate.restartHomeActivity(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRestartHint();
        // Cleared here so a back action that did not end the activity cannot mark a later,
        // unrelated pause as back-driven.
        isBack = false;
    }

    private void addFragmentToManager(@NonNull Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(getFragmentContainerId(), fragment);
        // The entry name is the count before adding, so the root is named 0 and the first subpage
        // 1.
        ft.addToBackStack(Integer.toString(fm.getBackStackEntryCount()));
        ft.commit();
    }

    private boolean popStack() {
        FragmentManager fragmentManager = getFragmentManager();
        // The root page is itself a back-stack entry, so popping happens only above one entry;
        // popping the root would leave the container empty.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
            updateRestartHint();
            return true;
        }
        return false;
    }

    private void setFrameView() {
        addFragmentToManager(new SettingsFragment());
    }

    private void updateRestartHint() {
        if (mRestartBar == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Running pending commits first makes the count include a transaction just committed, such
        // as a subpage added in onPreferenceStartFragment.
        fragmentManager.executePendingTransactions();
        // Example: on a subpage the count is 2, so the bar stays hidden even while a restart is
        // pending.
        int bgCount = fragmentManager.getBackStackEntryCount();
        boolean hadPendingRequest = RestartManager.INSTANCE.getHasPendingRestartRequest();
        // The restart bar is only shown on the top-level settings page while a restart is pending
        int visibility = bgCount > 1 || !hadPendingRequest ? View.INVISIBLE : View.VISIBLE;
        mRestartBar.setVisibility(visibility);
    }
    private int getFragmentContainerId() {
        return ResMgr.getId("cc_preferFragment");
    }

}

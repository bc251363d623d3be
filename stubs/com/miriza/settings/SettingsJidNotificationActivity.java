// Stand-in for the messenger's per-chat notification settings screen: an empty screen.
package com.miriza.settings;

import X.BaseActivity;

public class SettingsJidNotificationActivity extends BaseActivity {
}

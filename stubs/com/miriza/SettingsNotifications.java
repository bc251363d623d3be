// Stand-in for the messenger's notification settings screen (an empty screen here).
package com.miriza;

import app.core.BaseActivity;

public class SettingsNotifications extends BaseActivity {
}

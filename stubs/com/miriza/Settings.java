// Stand-in for the messenger's settings screen (com.miriza.Settings): an empty screen.
package com.miriza;

import android.app.Activity;

public class Settings extends Activity {
}

// Stand-in for the messenger's web sessions screen (com.miriza.WebSessionsActivity): an empty screen.
package com.miriza;

import android.app.Activity;

public class WebSessionsActivity extends Activity {
}

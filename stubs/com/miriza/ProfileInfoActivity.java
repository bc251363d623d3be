// Stand-in for the messenger's profile screen (com.miriza.ProfileInfoActivity): an empty screen.
package com.miriza;

import android.app.Activity;

public class ProfileInfoActivity extends Activity {
}

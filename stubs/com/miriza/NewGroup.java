// Stand-in for the messenger's new group screen (com.miriza.NewGroup): an empty screen.
package com.miriza;

import android.app.Activity;

public class NewGroup extends Activity {
}

// Stand-in for the messenger's starred messages screen (com.miriza.StarredMessagesActivity): an empty screen.
package com.miriza;

import android.app.Activity;

public class StarredMessagesActivity extends Activity {
}

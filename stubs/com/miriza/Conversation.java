// Stand-in for the messenger's chat screen (com.miriza.Conversation): an empty screen.
package com.miriza;

import X.BaseActivity;

public class Conversation extends BaseActivity {
}

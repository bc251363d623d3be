// Stand-in for the messenger's home screen (com.miriza.HomeActivity): an empty screen.
package com.miriza;

import X.BaseActivity;

public class HomeActivity extends BaseActivity {
}

// Stand-in for the messenger's phone-number registration screen (com.miriza.registration.RegisterPhone): an empty screen.
package com.miriza.registration;

import X.BaseActivity;

public class RegisterPhone extends BaseActivity {
}

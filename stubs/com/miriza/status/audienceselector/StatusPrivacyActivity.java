// Stand-in for the messenger's status privacy screen (com.miriza.status.audienceselector.StatusPrivacyActivity): an empty screen.
package com.miriza.status.audienceselector;

import X.BaseActivity;

public class StatusPrivacyActivity extends BaseActivity {
}

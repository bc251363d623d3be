// Stand-in for the messenger's preference screen base (com.miriza.py): a PreferenceActivity.
package com.miriza;

import android.preference.PreferenceActivity;

public class py extends PreferenceActivity {
}

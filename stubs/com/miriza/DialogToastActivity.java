// Stand-in for the messenger's base activity that shows dialogs and toasts: the host BaseActivity.
package com.miriza;

import app.core.BaseActivity;

public class DialogToastActivity extends BaseActivity {
    public void showDialog(androidx.fragment.app.DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), null);
    }
}

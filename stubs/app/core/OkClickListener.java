// Stand-in for the messenger's OK button listener on a dialog fragment: closes the dialog.
package app.core;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class OkClickListener implements DialogInterface.OnClickListener {
    private final DialogFragment fragment;

    public OkClickListener(DialogFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) { fragment.dismiss(); }
}

// Stand-in for the messenger's "Unblock" button listener of the unblock dialog: hands on to the dialog's callback.
package app.core;

import android.content.DialogInterface;

import com.miriza.UnblockDialogFragment;

public class UnblockClickListener implements DialogInterface.OnClickListener {
    private final UnblockDialogFragment fragment;

    public UnblockClickListener(UnblockDialogFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) { fragment.callback.onUnblock(); }
}

// Stand-in for the messenger's sponsored-status hide-ad dialog; the ad page hears when it shows and goes.
package com.miriza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StatusAdsHideAdDialogFragment extends c.j.a.DialogFragment {
    /** The page under the dialog. */
    public interface Listener {
        void onDialogVisibilityChanged(DialogFragment dialog, boolean shown);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.ads_menu_hide_ad)
                .setMessage(R.string.ads_hide_ad_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.ads_menu_hide_ad, (dialog, w) -> d.app.ads.AdEventLogger.getInstance().log(
                        ((com.miriza.status.playback.fragment.StatusPlaybackAdFragment) getParentFragment()).ad, "hide_ad"))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getParentFragment() instanceof Listener) ((Listener) getParentFragment()).onDialogVisibilityChanged(this, true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getParentFragment() instanceof Listener) ((Listener) getParentFragment()).onDialogVisibilityChanged(this, false);
    }
}

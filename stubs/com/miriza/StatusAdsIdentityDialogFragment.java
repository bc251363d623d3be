// Stand-in for the messenger's sponsored-status advertiser dialog; the ad page hears when it shows and goes.
package com.miriza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StatusAdsIdentityDialogFragment extends c.j.a.DialogFragment {
    /** The page under the dialog. */
    public interface Listener {
        void onDialogVisibilityChanged(DialogFragment dialog, boolean shown);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d.app.ads.StatusAd ad = i.getParcelable("ad");
        return new AlertDialog.Builder(requireContext()).setTitle(ad.advertiser.name)
                .setMessage(getString(R.string.ads_identity_message, ad.advertiser.name))
                .setPositiveButton(android.R.string.ok, null)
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

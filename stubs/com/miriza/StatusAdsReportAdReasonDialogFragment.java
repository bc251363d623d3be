// Stand-in for the messenger's sponsored-status report-reason dialog; the ad page hears when it shows and goes.
package com.miriza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StatusAdsReportAdReasonDialogFragment extends c.j.a.DialogFragment {
    /** The page under the dialog. */
    public interface Listener {
        void onDialogVisibilityChanged(DialogFragment dialog, boolean shown);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d.app.ads.StatusAd ad = i.getParcelable("ad");
        String[] reasons = getResources().getStringArray(R.array.ads_report_reasons);
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.ads_menu_report_ad)
                .setItems(reasons, (dialog, which) -> d.app.ads.AdEventLogger.getInstance().log(ad, "report_ad " + reasons[which]))
                .setNegativeButton(android.R.string.cancel, null)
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

// Stand-in for the messenger's suspicious-link warning: names the link and opens it only when asked.
package com.miriza;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Set;

public class SuspiciousLinkWarningDialogFragment extends DialogFragment {
    public static SuspiciousLinkWarningDialogFragment newInstance(String url, Set<Integer> warnings) {
        SuspiciousLinkWarningDialogFragment f = new SuspiciousLinkWarningDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putIntegerArrayList("warnings", new ArrayList<>(warnings));
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String url = requireArguments().getString("url");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.suspicious_link_title)
                .setMessage(url)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.suspicious_link_open, (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .create();
    }
}

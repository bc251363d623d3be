/*
 * Shows an information dialog whose message, stored under "message" in the fragment arguments, is
 * parsed as markup. It has OK and Learn more buttons. Learn more builds a view intent for a help
 * URI from HelpLinks, starts it through ActivityLauncher, and then calls h(false).
 */
package com.miriza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import c.j.a.DialogFragment;

import c.a.a.l;

import app.core.ActivityLauncher;
import app.core.HelpLinks;
import app.core.OkClickListener;
import app.core.locale.text.StringResources;
import app.core.markup.MarkupContext;
import app.core.markup.MarkupParser;

public class VerifiedBusinessInfoDialogFragment extends DialogFragment {
    public final MarkupContext linkHelper = MarkupContext.getInstance();
    public final ActivityLauncher analytics = ActivityLauncher.getInstance();
    public final HelpLinks urlBuilder = HelpLinks.getInstance();
    public final StringResources strings = StringResources.getInstance();

    public static void openLearnMore(VerifiedBusinessInfoDialogFragment verifiedBusinessInfoDialogFragment, DialogInterface dialogInterface, int which) {
        // The target page comes from the two fixed arguments passed to getUri.
        Intent intent = new Intent(Intent.ACTION_VIEW, verifiedBusinessInfoDialogFragment.urlBuilder.getUri("general", "26000089"));
        verifiedBusinessInfoDialogFragment.analytics.start(verifiedBusinessInfoDialogFragment.t(), intent);
        verifiedBusinessInfoDialogFragment.h(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        OkClickListener okListener = new OkClickListener(this);
        DialogInterface.OnClickListener learnMoreListener = (dialog, which) -> openLearnMore(this, dialog, which);
        String string = this.i.getString("message");
        l.a builder = new l.a(p());
        // MarkupParser turns the raw message into the displayed text, using t() and linkHelper.
        builder.a.h = MarkupParser.parse(string, t(), this.linkHelper);
        builder.a.r = true;
        builder.b(this.strings.getString(R.string.learn_more), learnMoreListener);
        builder.a(this.strings.getString(R.string.ok), okListener);
        return builder.a();
    }
}

/*
 * Click listener that opens a stored URL in the way its mode selects. Mode 0 starts an activity
 * for the URL from the target view and shows a toast if no activity can handle it. Mode 1 passes
 * the URL to the target's own link launcher, and any other mode defers to the base class.
 */
package com.lanvedor.util;

import common.ClickListenerBase;
import common.IntentHelpers;
import common.LinkHostView;
import common.LinkOpeningView;
import common.ViewHelpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriza.R;

public class ViewOnClickCListenerShape3S1100000_I1 extends ClickListenerBase {
    // Selects which click action this listener performs.
    public final int mode;
    /**
     * Mode 0 casts this to both View and LinkHostView, mode 1 to LinkOpeningView; any other type
     * throws ClassCastException.
     */
    public Object target;
    public String url;

    public ViewOnClickCListenerShape3S1100000_I1(int mode, String url, Object target) {
        this.mode = mode;
        this.target = target;
        this.url = url;
    }

    @Override
    public void handleClick(View view) {
        switch (this.mode) {
            case 0:
                String str = this.url;
                Uri uri = Uri.parse(str);
                // Links without a scheme are opened as http.
                if (uri.getScheme() == null) {
                    uri = Uri.parse(IntentHelpers.appendAndBuild(str, IntentHelpers.newBuilder("http://")));
                }
                Intent intent = IntentHelpers.intentFor(uri);
                // When no activity matches the intent, the click shows a toast instead of
                // throwing.
                try {
                    ViewHelpers.startActivity(intent, (View) target);
                    return;
                } catch (ActivityNotFoundException unused) {
                    ((LinkHostView) target).globalUi.showToast(R.string.activity_not_found, 0);
                    return;
                }
            case 1:
                LinkOpeningView linkView = (LinkOpeningView) target;
                // Unlike mode 0, no http scheme is added here.
                linkView.linkLauncher.openUri(linkView.getContext(), Uri.parse(this.url));
                return;
            default:
                super.handleClick(view);
                return;
        }
    }
}

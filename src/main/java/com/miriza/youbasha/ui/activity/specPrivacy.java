/*
 * Stores, for one chat jid, whether that chat's own privacy settings are on. A click flips the
 * stored flag and mirrors it on the optional switch.
 */
package com.miriza.youbasha.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.miriza.yo.shp;

/** A chat's own privacy settings: whether they apply ("spec_" + jid); its row toggles them. */
public class specPrivacy implements View.OnClickListener {

    private final Activity activity;
    private final String jid;
    private CompoundButton sw;

    public specPrivacy(Activity activity, String jid) {
        this.activity = activity;
        this.jid = jid;
    }

    public void setSW(CompoundButton sw) {
        this.sw = sw;
    }

    public void setEnabled(boolean enabled) {
        shp.setBooleanPriv("spec_" + jid, enabled);
    }

    @Override
    public void onClick(View v) {
        // The new state is worked out from the stored flag, not from the switch, so the toggle
        // works even when setSW was never called.
        boolean on = !shp.getBooleanPriv("spec_" + jid);
        setEnabled(on);
        // sw stays null until setSW is called; until then a click changes only the stored flag.
        if (sw != null) sw.setChecked(on);
    }
}

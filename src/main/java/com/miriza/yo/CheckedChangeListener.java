package com.miriza.yo;

import android.widget.CompoundButton;

import com.miriza.youbasha.ui.activity.CallsPrivacy;
import com.miriza.youbasha.ui.activity.specPrivacy;

/**
 * A chat's privacy switch: 0 hide its name and 2 its online toast (the owner is the setting's key),
 * 1 block its calls (the owner is the jid), 3 its own privacy settings (the owner is their dialog).
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final Object owner;
    private final int action;

    public CheckedChangeListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (action) {
            case 1: CallsPrivacy.setContactCustomBlocked((String) owner, checked); break;
            case 3: ((specPrivacy) owner).setEnabled(checked); break;
            default: shp.setBooleanPriv((String) owner, checked); break;
        }
    }
}

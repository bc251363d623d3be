/*
 * Contact picker for editing broadcast recipients; it needs at least two picks, caps them at the
 * configured broadcast limit, and returns the chosen jids as raw strings.
 */
package com.miriza;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.core.AppConfig;
import app.core.ContactPickerActivity;
import app.core.jid.JidFactory;

public class EditBroadcastRecipientsSelector extends ContactPickerActivity {
    @Override
    public int getTitleResId() {
        return R.string.edit_broadcast_recipients;
    }

    @Override
    public int getLimitReachedPluralsResId() {
        return R.plurals.broadcast_reach_limit;
    }

    @Override
    public int getMaxSelection() {
        int i = AppConfig.broadcastRecipientLimit;
        if (i == 0) {
            return -1;
        }
        return i;
    }

    @Override
    public int getMinSelection() {
        return 2;
    }

    @Override
    public Drawable getFabDrawable() {
        return c.f.b.a.c(this, R.drawable.ic_fab_check);
    }

    @Override
    public int getFabDescriptionResId() {
        return R.string.done;
    }

    /**
     * Returns the chosen jids as raw strings under "contacts" with RESULT_OK.
     */
    @Override
    public void onSelectionDone() {
        Intent intent = new Intent();
        intent.putExtra("contacts", JidFactory.toRawStrings(getSelectedJids()));
        setResult(RESULT_OK, intent);
        finish();
    }
}

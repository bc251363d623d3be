/*
 * A fragment base that lazily wraps its base context and calls inject() from either attach
 * override. ensureContextWrapper sets the wrapper and allowDetachedContext together, and A1E
 * returns the wrapper in place of the raw context.
 */
package com.lanvedor.calling.avatar.view;

import X._0yG;
import X._0yN;
import X._24h;
import X._24k;
import X._5tp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.miriza.wds.components.bottomsheet.WDSBottomSheetDialogFragment;

public abstract class Hilt_FLMConsentBottomSheet extends WDSBottomSheetDialogFragment {
    public ContextWrapper contextWrapper;
    public boolean allowDetachedContext;
    public boolean initialized = false;

    // Lazily wraps the base context once it is available.
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Calls super.A1E() rather than this.A1E(), because the override below calls this
            // method and would otherwise recurse.
            this.contextWrapper = _0yN.A0i(super.A1E(), this);
            this.allowDetachedContext = _24h.A00(super.A1E());
        }
    }

    @Override
    public Context A1E() {
        // With no base context and detached use not allowed, null is returned before any wrapper
        // is made.
        if (super.A1E() == null && !this.allowDetachedContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater A1F(Bundle bundle) {
        return _0yG.A0F(super.A1F(bundle), this);
    }

    @Override
    public void A1G(Activity activity) {
        super.A1G(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An earlier wrapper must match the attaching activity, and the check passes when none
        // exists yet.
        _24k.A01(contextWrapper == null || _5tp.A00(contextWrapper) == activity);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void A1H(Context context) {
        super.A1H(context);
        ensureContextWrapper();
        inject();
    }
}

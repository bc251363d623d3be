package com.miriza.youbasha.ui.lockV2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miriza.HomeActivity;
import com.miriza.yo.yo;

/** Base of the lock screens: reads the {@link LockOptions} and does what follows an unlock. */
public class LockBaseActivity extends Activity {

    protected LockOptions mLockOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra(LockUtils.OPTIONS);
        mLockOptions = b != null ? new LockOptions(b) : new LockOptions();
    }

    /** Shows the layout of that name. */
    public void init(String layoutName) {
        setContentView(yo.getID(layoutName, "layout"));
    }

    public void StartClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Unlocked: a lock asked to be removed is removed; a chat's lock answers the chat with its jid's
     * hash code; then the passed screen (or home, unless asked just to close) follows.
     */
    public void auth_success() {
        if (mLockOptions.getIsDisableLock()) {
            if (mLockOptions.isJIDset()) LockUtils.changeLockForJID(mLockOptions.getJID(), null);
            else LockUtils.changeAppLock(null);
        }
        if (mLockOptions.isJIDset()) setResult(mLockOptions.getJID().hashCode());
        if (mLockOptions.getPassedIntent() != null) startActivity(mLockOptions.getPassedIntent());
        else if (!mLockOptions.getJustCloseAfterSuccess()) StartClass(HomeActivity.class);
        finish();
    }
}

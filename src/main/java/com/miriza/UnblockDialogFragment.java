/*
 * Builds an Unblock / Cancel confirmation dialog from a message and an optional title kept in the
 * fragment arguments. newInstance fills the arguments, and onCreateDialog reads them back and
 * wires the buttons. With finishOnCancel set, Cancel and the release of Back finish the host
 * activity, and touches outside no longer cancel the dialog. The Unblock button gets a listener
 * only when a callback is present; createCallback builds one as an UnblockContactCallback.
 */
package com.miriza;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import c.j.a.DialogFragment;

import c.a.a.l;

import app.core.BlockList;
import app.core.UnblockClickListener;
import app.core.UnblockContactCallback;
import app.core.locale.text.StringResources;
import app.core.jid.MediaItem;
import app.core.util.Preconditions;

public class UnblockDialogFragment extends DialogFragment {
    public final StringResources strings = StringResources.getInstance();
    public boolean finishOnCancel;
    public UnblockDialogFragment.Callback callback;

    /**
     * Attached to the Cancel button. It finishes the activity only when finishOnCancel is set.
     */
    public static void onUnblockClick(UnblockDialogFragment fragment, Activity activity, DialogInterface dialog, int which) {
        if(fragment.finishOnCancel) {
            activity.finish();
        }

    }

    public static boolean onBackKey(Activity activity, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of Back closes the activity; other keys and the press go to the dialog.
        if(keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        } else {
            activity.finish();
            return true;
        }
    }

    /**
     * callback is kept in a field, not in the arguments bundle. message, title and finishOnCancel
     * are stored in the bundle.
     */
    public static UnblockDialogFragment newInstance(String message, int title, boolean finishOnCancel, UnblockDialogFragment.Callback callback) {
        UnblockDialogFragment fragment = new UnblockDialogFragment();
        // If the framework recreates the fragment, this field is null, and onCreateDialog then
        // gives Unblock no listener.
        fragment.callback = callback;
        fragment.finishOnCancel = finishOnCancel;
        Bundle args =  new Bundle();
        args.putString("message", message);
        args.putInt("title", title);
        args.putBoolean("finishOnCancel", finishOnCancel);
        fragment.g(args);
        return fragment;
    }

    public static UnblockDialogFragment.Callback createCallback(Activity activity, BlockList conversation, MediaItem mediaItem) {
        return new UnblockContactCallback(conversation, activity, mediaItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = p();
        String message = this.i.getString("message");
        // The message must be present. A title of 0 means the dialog has no title.
        Preconditions.checkNotNull(message);
        int title = this.i.getInt("title");
        // Read from the bundle because the field assigned in newInstance is not restored on
        // recreation.
        this.finishOnCancel = this.i.getBoolean("finishOnCancel");
        UnblockClickListener onUnblock = this.callback == null?null:new UnblockClickListener(this);
        DialogInterface.OnClickListener onCancel = (dialog, which) -> {
            onUnblockClick(this, activity, dialog, which);
        };
        l.a builder = new l.a(activity);
        builder.a.h = message;
        if(title != 0) {
            String cancel = this.strings.getString(title);
            builder.a.f = cancel;
        }

        String cancel1 = this.strings.getString(R.string.unblock);
        builder.c(cancel1, onUnblock);
        cancel1 = this.strings.getString(R.string.cancel);
        builder.a(cancel1, onCancel);
        if(this.finishOnCancel) {
            DialogInterface.OnKeyListener onKey = (dialog, keyCode, event) -> {
                return onBackKey(activity, dialog, keyCode, event);
            };
            builder.a.u = onKey;
        }

        Dialog dialog1 = builder.a();
        // Touching outside cancels the dialog only when cancelling does not finish the activity.
        dialog1.setCanceledOnTouchOutside(!this.finishOnCancel);
        return dialog1;
    }

    public interface Callback {
        void onUnblock();
    }
}

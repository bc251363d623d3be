// Stand-in for the obfuscated appcompat AlertDialog and its Builder: hands on to androidx AlertDialog.
package c.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class l {
    /** The Builder; its field a holds what the dialog shows. */
    public static class a {
        public final Params a;
        private final Context context;

        public a(Context context) {
            this.context = context;
            this.a = new Params();
        }

        /** setPositiveButton */
        public a c(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positive = text;
            a.positiveListener = listener;
            return this;
        }

        /** setNegativeButton */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negative = text;
            a.negativeListener = listener;
            return this;
        }

        /** setNeutralButton */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.neutral = text;
            a.neutralListener = listener;
            return this;
        }

        /** create() */
        public Dialog a() {
            // Only the title, message, cancelable flag, key listener and the three buttons reach
            // the dialog; no other parameter of the real builder is carried over.
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            if (a.f != null) b.setTitle(a.f);
            if (a.h != null) b.setMessage(a.h);
            b.setCancelable(a.r);
            if (a.u != null) b.setOnKeyListener(a.u);
            if (a.positive != null) b.setPositiveButton(a.positive, a.positiveListener);
            if (a.negative != null) b.setNegativeButton(a.negative, a.negativeListener);
            if (a.neutral != null) b.setNeutralButton(a.neutral, a.neutralListener);
            return b.create();
        }
    }

    /** The alert's parameters: f title, h message, r cancelable, u key listener. */
    public static class Params {
        public CharSequence f;
        public CharSequence h;
        public boolean r = true;
        public DialogInterface.OnKeyListener u;
        CharSequence positive, negative, neutral;
        DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
    }
}

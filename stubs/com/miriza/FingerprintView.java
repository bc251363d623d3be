// Stand-in for the messenger's fingerprint prompt view: an icon and a line of text.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FingerprintView extends LinearLayout {
    public interface Listener {
        void onUnlocked();
    }

    private Listener listener;

    public FingerprintView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(Listener l) { listener = l; }

    private TextView status() { return findViewById(R.id.fingerprint_prompt); }

    public void reset() { status().setText(R.string.fingerprint_prompt_touch); }

    public void showError(CharSequence error) { status().setText(error); }

    public void showHelpText(String help) { status().setText(help); }

    public void showFailure() { status().setText(R.string.fingerprint_not_recognized); }

    public void showSuccess() {
        status().setText(R.string.fingerprint_recognized);
        if (listener != null) listener.onUnlocked();
    }
}

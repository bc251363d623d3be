/*
 * One text field that shows the current colour as eight hex digits. Each typed text that parses as
 * a colour is reported to the listener.
 */
package com.miriza.youbasha.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Picks a colour by its hex code (#RRGGBB or #AARRGGBB). */
public class HexSelectorView extends LinearLayout implements TextWatcher {

    final EditText edit;
    private ColorSelectorView$OnColorChangedListener listener;
    private boolean setting;

    public HexSelectorView(Context context) {
        super(context);
        edit = new EditText(context);
        edit.addTextChangedListener(this);
        addView(edit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setColor(int color) {
        setting = true;
        // The alpha is always written, so opaque red shows as #FFFF0000. The flag keeps this
        // change from being reported back as a user edit.
        edit.setText(String.format("#%08X", color));
        setting = false;
    }

    public void setOnColorChangedListener(ColorSelectorView$OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (setting || listener == null) return;
        // Text that does not parse yet, such as a half-typed code, throws and is ignored, so the
        // listener only sees complete colours.
        try {
            listener.colorChanged(Color.parseColor(s.toString().trim()));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException notAColourYet) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

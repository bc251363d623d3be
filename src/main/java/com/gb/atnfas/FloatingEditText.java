package com.gb.atnfas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The mod's text field, used from its layouts. */
public class FloatingEditText extends EditText {
    public FloatingEditText(Context context) {
        super(context);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.gb.atnfas.passcode;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/** An EditText whose cursor colour and width are set in code. */
public class EditTextBoldCursor extends EditText {

    private int cursorColor = 0xff000000;
    private int cursorSize;

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        updateCursor();
    }

    public void setCursorSize(int size) {
        cursorSize = size;
        updateCursor();
    }

    private void updateCursor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(cursorColor);
        cursor.setSize(cursorSize, 0);
        setTextCursorDrawable(cursor);
    }
}

// Stand-in for the messenger's text field; its context menu listener is the one given.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class WaEditText extends AppCompatEditText {
    public WaEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnContextMenuListener(OnCreateContextMenuListener listener) { setOnCreateContextMenuListener(listener); }
}

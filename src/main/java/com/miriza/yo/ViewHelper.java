package com.miriza.yo;

import android.content.res.TypedArray;
import android.view.View;

/** View helpers of the chat hooks. */
public class ViewHelper {

    /** Gives a coloured row back its touch ripple, drawn over the colour. */
    public static void applyForeground(View view) {
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        view.setForeground(a.getDrawable(0));
        a.recycle();
    }
}

package com.gb.atnfas.passcode;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The passcode field: keeps the typed digits and shows one dot for each. */
public class AnimatingTextView extends TextView {

    private final StringBuilder characters = new StringBuilder();

    public AnimatingTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setFocusable(true);
    }

    public void appendCharacter(String c) {
        characters.append(c);
        showDots();
    }

    public void eraseLastCharacter() {
        if (characters.length() == 0) return;
        characters.deleteCharAt(characters.length() - 1);
        showDots();
    }

    public void eraseAllCharacters(boolean animated) {
        characters.setLength(0);
        if (animated) animate().alpha(0f).withEndAction(() -> { setAlpha(1f); showDots(); }).start();
        else showDots();
    }

    /** The digits typed so far. */
    public String getString() {
        return characters.toString();
    }

    @Override
    public int length() {
        return characters.length();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < characters.length(); i++) dots.append('\u2022');
        setText(dots);
    }
}

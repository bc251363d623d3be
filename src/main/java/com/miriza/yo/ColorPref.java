package com.miriza.yo;

import android.content.Context;
import android.util.AttributeSet;
import android.preference.Preference;

import com.miriza.youbasha.colorPicker.ColorSelectorDialog;

/** A colour setting: shows the stored colour, opens the colour picker, stores what is picked. */
public class ColorPref extends Preference {

    /** The colour the picker's reset button hands on: the stored colour is removed. */
    public static final int RESETBTN_COLOR_CODE = -11;

    public ColorPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        return getSharedPreferences().contains(getKey()) ? String.format("#%08X", getPersistedInt(0)) : super.getSummary();
    }

    @Override
    protected void onClick() {
        new ColorSelectorDialog(getContext(), color -> {
            if (color == RESETBTN_COLOR_CODE) getSharedPreferences().edit().remove(getKey()).apply();
            else persistInt(color);
            notifyChanged();
        }, getPersistedInt(ColorStore.getDefaultAccentColor())).show();
    }
}

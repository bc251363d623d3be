package com.miriza.yo;

/** Colour preference constants shared with the colour picker. */
public class ColorPref {

    /** The colour the picker's reset button hands on: the stored colour is removed. */
    public static final int RESETBTN_COLOR_CODE = -11;
}

/*
 * A settings entry that calls GB.copyData with its own context when it is tapped. Each of the
 * three constructors ends in init, so the click hook is installed whether the preference is
 * created in code or inflated from XML, with or without a default style.
 */
package com.gb.atnfas;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * {@link Preference} that hands clicks to {@link GB#copyData(Context)}.
 */
public class CopyDataPref extends Preference implements Preference.OnPreferenceClickListener {

    public CopyDataPref(Context context) {
        super(context);
        init();
    }

    public CopyDataPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CopyDataPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        setOnPreferenceClickListener(this);
    }

    /**
     * Returning false leaves the click unreported as handled, so the Preference's own default
     * click handling still runs after copyData returns.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        GB.copyData(getContext());
        return false;
    }

    /**
     * Index modulo 4 picks the operation for each char: XOR with one of three constants for
     * positions 0 to 2, or a bitwise complement for position 3; the char cast keeps 16 bits.
     */
    private static String unscrambleString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.toCharArray().length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x45d8f));
                    break;
                case 1:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x5880ba9c));
                    break;
                case 2:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0xba702b3c));
                    break;
                default:
                    stringBuilder.append((char) ~text.toCharArray()[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Every byte is XORed with the same mask and then cut to 8 bits before reassembly, so only the
     * mask's low byte, 0x90, changes the result.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ 0xBDB1890;
        }
        return bytes[0]&0xFF | (bytes[1]&0xFF)<<8 | (bytes[2]&0xFF)<<16 | (bytes[3]&0xFF)<<24;
    }

}

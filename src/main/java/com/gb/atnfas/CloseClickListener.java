/*
 * Forwards a click on a view to CrashLogActivity.handleCloseClick, which finishes that activity;
 * the listener keeps the activity it was built with in a final field.
 */
package com.gb.atnfas;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final CrashLogActivity activity;

    public CloseClickListener(CrashLogActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        this.activity.handleCloseClick(v);
    }

    /**
     * Each char is changed according to its index modulo 4: positions 0, 1 and 2 are XORed with
     * their own constant, and position 3 is bitwise complemented; the char cast keeps only the low
     * 16 bits of each XOR.
     */
    private static String unscrambleString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.toCharArray().length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x3d307));
                    break;
                case 1:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x5853cfa7));
                    break;
                case 2:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x1c06b41b));
                    break;
                default:
                    stringBuilder.append((char) ~text.toCharArray()[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits value into four bytes, XORs each with the same mask and cuts it back to 8 bits, so
     * only the mask's low byte, 0x82, has any effect; an input of 0 returns 0x82828282.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
        	bytes[i] = bytes[i] ^ 0x71E4B482;
        }
        return bytes[0]&0xFF | (bytes[1]&0xFF)<<8 | (bytes[2]&0xFF)<<16 | (bytes[3]&0xFF)<<24;
    }
}

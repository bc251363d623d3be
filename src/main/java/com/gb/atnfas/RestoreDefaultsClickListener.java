/*
 * Forwards a click to CrashLogActivity.handleRestoreDefaultsClick, which calls
 * GB.restorePrefsDefaultDialog with that activity; the final field keeps the activity referenced
 * for as long as the listener lives.
 */
package com.gb.atnfas;

import android.view.View;

public final class RestoreDefaultsClickListener implements View.OnClickListener {
    public final CrashLogActivity activity;

    public RestoreDefaultsClickListener(CrashLogActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.handleRestoreDefaultsClick(v);
    }

    /**
     * Index modulo 4 picks the change for each char: XOR with one of three constants for positions
     * 0 to 2, or a complement for position 3; the char cast keeps 16 bits.
     */
    private static String unscrambleString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.toCharArray().length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x4b4da));
                    break;
                case 1:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x59c5ce57));
                    break;
                case 2:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x6d879993));
                    break;
                default:
                    stringBuilder.append((char) ~text.toCharArray()[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Only the mask's low byte, 0xFA, changes each of the four bytes before they are reassembled.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
        	bytes[i] = bytes[i] ^ 0xA8CB56FA;
        }
        return bytes[0]&0xFF | (bytes[1]&0xFF)<<8 | (bytes[2]&0xFF)<<16 | (bytes[3]&0xFF)<<24;
    }
}

/*
 * Wraps an existing click listener so that a click first runs it and then dismisses the given
 * bottom-sheet dialog, if one was supplied.
 */
package com.gb.atnfas;

import X.az_4AE;

import android.view.View;

public class ConfirmStickers implements View.OnClickListener {

    View.OnClickListener originalClickListener;
    az_4AE mBottomSheetDialog;

    /**
     * Both references are kept as passed; a null original listener throws on click, while a null
     * dialog is tolerated.
     */
    ConfirmStickers(az_4AE mBottomSheetDialog, View.OnClickListener originalClickListener) {
        this.originalClickListener = originalClickListener;
        this.mBottomSheetDialog = mBottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        // Delegating before dismissing lets the original handler act while the dialog is still
        // showing.
        originalClickListener.onClick(v);
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Same byte-wise XOR as elsewhere, with only the low byte of this file's constant affecting
     * each byte.
     */
    private static int decryptInt(int xor) {
        int[] key = new int[4];
        key[3] = (xor >> 24) & 0xFF;
        key[2] = (xor >> 16) & 0xFF;
        key[1] = (xor >> 8) & 0xFF;
        key[0] = xor & 0xFF;
        for (int i = 0; i < key.length; i++) {
            key[i] = key[i] ^ 0x5eeb4098;
        }
        return (key[0] & 0xFF) | ((key[1] & 0xFF) << 8) | ((key[2] & 0xFF) << 16) | ((key[3] & 0xFF) << 24);
    }

    /**
     * Same position-based transform as elsewhere, using this file's three XOR keys and the
     * complement at every fourth character.
     */
    private static String decryptString(String text) {
        StringBuilder result = new StringBuilder();
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (textChars[i] ^ 0x3a679));
                    break;
                case 1:
                    result.append((char) (textChars[i] ^ 0x583ba8dd));
                    break;
                case 2:
                    result.append((char) (textChars[i] ^ 0xde262c37));
                    break;
                case 3:
                default:
                    result.append((char) (~textChars[i]));
                    break;
            }
        }
        return result.toString();
    }
}

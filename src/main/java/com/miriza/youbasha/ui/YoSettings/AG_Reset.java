/*
 * Dialog click listener with one shared instance that forwards the dialog and the clicked button
 * index, unchanged, to SecPrivacy.ag_reset; it holds no state, so the same INSTANCE can serve any
 * number of dialogs.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.content.DialogInterface;

public final class AG_Reset implements DialogInterface.OnClickListener {
    public static final AG_Reset INSTANCE = new AG_Reset();

    /**
     * The private constructor leaves INSTANCE as the only way to get this listener.
     */
    private AG_Reset() {}

    // XORs each byte of the value with a fixed mask.
    private static int mixBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] ^= 0x7485304e;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // After the char cast, the keys are 0xa30f, 0x1610 and 0x9684 for positions 0
                    // to 2, and position 3 is inverted.
                    builder.append((char) (chars[i] ^ 0x2a30f));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x56bc1610));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xabed9684));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is passed through as given, so SecPrivacy.ag_reset alone decides what
        // each button does.
        SecPrivacy.ag_reset(dialogInterface, i);
    }
}

/*
 * Declares the one-method callback ColorSelectorDialog uses to report the chosen color or, on its
 * reset path, ColorPref.RESETBTN_COLOR_CODE, alongside two private static helpers that remap an
 * int byte by byte and a string character by character with fixed XOR masks.
 */
package com.miriza.youbasha.colorPicker;

public interface ColorSelectorDialog$OnColorChangedListener {
    void colorChanged(int i);

    // Decodes an obfuscated integer byte by byte.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;
        for (int i = 0; i < bytes.length; i++) {
            // Only the low 8 bits of the mask survive the & 255 on reassembly, so every byte is
            // XORed with the same mask byte.
            bytes[i] = bytes[i] ^ 0x43a490b3;
        }
        return ((bytes[0] & 255) | ((bytes[1] & 255) << 8)) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    // Decodes an obfuscated string character by character.
    private static String decodeString(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (chars[i] ^ 0x1d27e));
                    break;
                case 1:
                    stringBuilder.append((char) (chars[i] ^ 0x566aa8bb));
                    break;
                case 2:
                    stringBuilder.append((char) (chars[i] ^ 0x236a3327));
                    break;
                default:
                    // Every fourth character is bitwise complemented instead of XORed; the char
                    // cast keeps only the low 16 bits.
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }
}

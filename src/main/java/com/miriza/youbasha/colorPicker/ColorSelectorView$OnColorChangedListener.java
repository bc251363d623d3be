/*
 * Declares the callback ColorSelectorView invokes from setColor with its new color, only when that
 * color differs from the old one, plus two private static helpers that transform an int per byte
 * and a string per character using fixed masks.
 */
package com.miriza.youbasha.colorPicker;

public interface ColorSelectorView$OnColorChangedListener {
    void colorChanged(int i);

    // Decodes an obfuscated integer byte by byte.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;
        for (int i = 0; i < bytes.length; i++) {
            // Reassembly masks each byte to 8 bits, so only the mask's lowest byte affects the
            // result.
            bytes[i] = bytes[i] ^ 0xb80ece8c;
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
                    stringBuilder.append((char) (chars[i] ^ 0x3296a));
                    break;
                case 1:
                    stringBuilder.append((char) (chars[i] ^ 0x58107978));
                    break;
                case 2:
                    stringBuilder.append((char) (chars[i] ^ 0xeaa81400));
                    break;
                default:
                    // Positions 3, 7, 11 and so on are complemented rather than XORed with a mask.
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }
}

package com.miriza.yo.autoschedreply;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View paramView, int paramInt);

    // XORs every byte of the value with the low byte of the mask
    private static int unmaskInt(int input) {
        final int mask = 0xAB192F34;

        int[] bytes = new int[4];
        bytes[0] = input & 0xFF;
        bytes[1] = (input >> 8) & 0xFF;
        bytes[2] = (input >> 16) & 0xFF;
        bytes[3] = (input >> 24) & 0xFF;

        // Unmask the input by XORing with the mask
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ mask;
        }

        // Reassemble the input into an integer
        int original = (bytes[0] & 0xFF) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24);

        return original;
    }

    // Decodes an obfuscated string using a key that rotates with the character position
    private static String decodeText(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            int key = i%4;
            switch(key){
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ 0x1c9a3));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ 0x5669b51a));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ 0x21e337e8));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
            }
        }
        return decodedText.toString();
    }
}

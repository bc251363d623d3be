/*
 * Declares a subclass of com.miriza.ConversationsFragment that adds no behaviour of its own, so
 * every inherited method is used as is. The class only carries private static helpers that undo a
 * per-position XOR scheme on ints and strings.
 */
package com.gb.atnfas;

import com.miriza.ConversationsFragment;

public class Hilt_GroupFragment extends ConversationsFragment {

    private static int unscrambleInt(int i) {
        int encKey = 0x4e4542a7;
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 0xFF;
        bytes[2] = (i >> 16) & 0xFF;
        bytes[1] = (i >> 8) & 0xFF;
        bytes[0] = i & 0xFF;
        for(int j=0; j<bytes.length; j++) {
            bytes[j] = encKey ^ bytes[j];
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }
    /**
     * Each char is XORed with one of three constants chosen by position modulo 4 and cut to 16
     * bits by the char cast, or complemented at every fourth position. A null input throws
     * NullPointerException.
     */
    private static String unscrambleString(String in)  {
        String finalString;
        StringBuilder buffer = new StringBuilder();
        char[] tempChars = in.toCharArray();
        for (int i = 0; i < tempChars.length; i++)
        {
            char tempchar;
            switch (i%4)  {
                case 0:
                    tempchar = (char)(tempChars[i]^0x32eb8);
                    buffer.append(tempchar);
                    break;
                case 1:
                    tempchar = (char)(tempChars[i]^0x5810f9bd);
                    buffer.append(tempchar);
                    break;
                case 2:
                    tempchar = (char)(tempChars[i]^0xebfba0a2);
                    buffer.append(tempchar);
                    break;
                default:
                    buffer.append((char)~tempChars[i]);
                    break;
            }
        }
        finalString = buffer.toString();
        return finalString;
    }}

/*
 * Declares three list-producing operations, fill, getExemptList and getBlockedList, each returning
 * a List of data that implementers must supply. The interface also holds private static unmasking
 * helpers. Private interface methods need Java 9 or later, and implementing classes cannot call
 * them.
 */
package com.gb.atnfas;

import java.util.List;

public interface MethodPrivacy {

    // Unmasks each byte of an int with a fixed XOR value
    private static int decodeInt(int value){
        final int[] bytes=new int[4];
        bytes[3]=(value >> 24) & 0xFF;
        bytes[2]=(value >> 16) & 0xFF;
        bytes[1]=(value >> 8) & 0xFF;
        bytes[0]=value&0xFF;
        final int[] masked=new int[4];
        for(int index = 0;index < bytes.length;index++){
            masked[index] = bytes[index] ^ 0x283A4225;
        }
        value=(masked[3] & 0xFF) << 24 |
                (masked[2] & 0xFF) << 16 |
                (masked[1] & 0xFF) << 8 |
                masked[0] & 0xFF;
        return value;
    }

    // Unmasks a string, the mask depending on the character position
    private static String decodeString(String text){
        final StringBuilder sb=new StringBuilder();
        final char[] chars=text.toCharArray();
        for(int index=0;index < chars.length;index++){
            final int position = index % 4;
            if (position == 0) {
                sb.append((char) (chars[index] ^ 0x45DD3));
            } else if (position == 1) {
                sb.append((char) (chars[index] ^ 0x5880BDFE));
            } else if (position == 2) {
                sb.append((char) (chars[index] ^ 0xBA709B79));
            } else {
                sb.append((char) ~chars[index]);
            }
        }
        return sb.toString();
    }

    List<data> fill();
    List<data> getExemptList();
    List<data> getBlockedList();
}

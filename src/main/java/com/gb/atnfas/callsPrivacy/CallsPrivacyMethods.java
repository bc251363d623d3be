/*
 * Declares a contract whose single abstract method yields privacy entries as a list of strings,
 * plus two private static helpers that map a string or an int through fixed per-position bit
 * transforms.
 */
package com.gb.atnfas.callsPrivacy;

import java.util.ArrayList;

public interface CallsPrivacyMethods {

    /**
     * Each char is handled by its index mod 4: the first three positions XOR it with a constant,
     * truncated to 16 bits by the char cast, and the fourth takes its bitwise complement; an empty
     * input gives an empty result.
     */
    private static String decodeString(String encodedString){
        StringBuilder decodedString = new StringBuilder();
        char[] charArray = encodedString.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedString.append((char) (charArray[i] ^ 0x000475bcL)); 
                    break;
                case 1:
                    decodedString.append((char) (charArray[i] ^ 0x588d0803L)); 
                    break;
                case 2:
                    decodedString.append((char) (charArray[i] ^ 0xebef7a1eL)); 
                    break;
                default:
                    decodedString.append((char) ~charArray[i]); 
                    break;
            }
        }
        return decodedString.toString();
    }

    /**
     * Splits num into four bytes, least significant at index 0, and XORs each with the constant;
     * the int cast and the later & 0xFF keep only its low byte, so every byte of num is XORed with
     * that same byte and rebuilt in place.
     */
    private static int decodeInt(int num) {
        int[] bytes = new int[4]; 

        bytes[3] = (num >> 24) & 0xFF; 
        bytes[2] = (num >> 16) & 0xFF; 
        bytes[1] = (num >> 8) & 0xFF; 
        bytes[0] = (num >> 0) & 0xFF; 

        int decodedInt = 0; 

        for (int i = 0; i < bytes.length; i++) { 
            bytes[i] = (int) (bytes[i] ^ 0x000003225f559L); 
        }

        for (int i = 0; i < bytes.length; i++) { 
            decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
        }

        return decodedInt; 
    }

    /**
     * Implementations choose the entries; nothing here fixes their order or rules out duplicates.
     */
    ArrayList<String> getPrivacyEntries();
}

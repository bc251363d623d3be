/*
 * Orders ObjectList rows so that checked rows come before unchecked ones and treats every other
 * pair as equal. Because Collections.sort is stable, rows inside each group keep the order they
 * had before sorting, so the incoming contact order survives within the checked block and within
 * the unchecked block.
 */
package com.gb.atnfas.callsPrivacy;

import java.util.Comparator;

public class ObjectSort implements Comparator<ObjectList> {

    /**
     * Per-position string transform with this class's own three constants; the fourth char in each
     * group is complemented.
     */
    private static String decodeString(String encodedString){
        StringBuilder decodedString = new StringBuilder();
        char[] charArray = encodedString.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedString.append((char) (charArray[i] ^ 0x00021c10L)); 
                    break;
                case 1:
                    decodedString.append((char) (charArray[i] ^ 0x56865c3dL)); 
                    break;
                case 2:
                    decodedString.append((char) (charArray[i] ^ 0xe0c092d9L)); 
                    break;
                default:
                    decodedString.append((char) ~charArray[i]); 
                    break;
            }
        }
        return decodedString.toString();
    }

    /**
     * Returns num with each byte XORed by the low byte of this class's constant.
     */
    private static int decodeInt(int num) {
        int[] bytes = new int[4]; 

        bytes[3] = (num >> 24) & 0xFF; 
        bytes[2] = (num >> 16) & 0xFF; 
        bytes[1] = (num >> 8) & 0xFF; 
        bytes[0] = (num >> 0) & 0xFF; 

        int decodedInt = 0; 

        for (int i = 0; i < bytes.length; i++) { 
            bytes[i] = (int) (bytes[i] ^ 0x000006dc22d8cL); 
        }

        for (int i = 0; i < bytes.length; i++) { 
            decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
        }

        return decodedInt; 
    }

    @Override
	public int compare(ObjectList a1, ObjectList a2) {
		if (a1.getChecked() == true && !a2.getChecked()) {
			return -1;
		} else if (a2.getChecked() == true && !a1.getChecked()) {
			// a2 before a1
			return 1;
		} else {
			// leave as is
			return 0;
		}
	}
}

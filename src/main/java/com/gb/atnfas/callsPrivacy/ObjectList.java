/*
 * Pairs a Contact with a checked flag so that a contact list can carry selection state per row.
 * The activity creates one per contact, flips the flag when the row is tapped, and ObjectSort
 * reads the flag to put checked rows first. The accessors are package-private, so only classes in
 * this package use them.
 */
package com.gb.atnfas.callsPrivacy;

import contacts.Contact;

import java.io.Serializable;

public class ObjectList implements Serializable {

    /**
     * Same four-position scheme as the other string helpers in this package, with its own three
     * XOR constants.
     */
    private static String decodeString(String encodedString){
        StringBuilder decodedString = new StringBuilder();
        char[] charArray = encodedString.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    decodedString.append((char) (charArray[i] ^ 0x00028c76L)); 
                    break;
                case 1:
                    decodedString.append((char) (charArray[i] ^ 0x56b0269bL)); 
                    break;
                case 2:
                    decodedString.append((char) (charArray[i] ^ 0x7a8c4b46L)); 
                    break;
                default:
                    decodedString.append((char) ~charArray[i]); 
                    break;
            }
        }
        return decodedString.toString();
    }

    /**
     * Rebuilds num with each of its four bytes XORed by the low byte of this class's constant.
     */
    private static int decodeInt(int num) {
        int[] bytes = new int[4]; 

        bytes[3] = (num >> 24) & 0xFF; 
        bytes[2] = (num >> 16) & 0xFF; 
        bytes[1] = (num >> 8) & 0xFF; 
        bytes[0] = (num >> 0) & 0xFF; 

        int decodedInt = 0; 

        for (int i = 0; i < bytes.length; i++) { 
            bytes[i] = (int) (bytes[i] ^ 0x00000a218ca84L); 
        }

        for (int i = 0; i < bytes.length; i++) { 
            decodedInt |= ((bytes[i] & 0xFF) << (i * 8)); 
        }

        return decodedInt; 
    }

    /**
     * Either field may be replaced after construction; the activity only changes checked.
     */
    private Contact object;
	private boolean checked;
	public ObjectList(Contact r, boolean b)
	{
		this.object = r;
		this.checked = b;
	}

	boolean getChecked() {
		return checked;
	}

	Contact getObject() {
		return object;
	}

	void setChecked(boolean b) {
		checked = b;
	}

	void setObject(Contact r) {
		object = r;
	}

	@Override
	public String toString() {
		// String concatenation passes object and checked through String.valueOf, so a null contact
		// prints as null instead of throwing.
		return decodeString("").intern() + this.object + decodeString("").intern() + this.checked + "";
	}

}

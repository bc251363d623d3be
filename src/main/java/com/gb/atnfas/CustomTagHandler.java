/*
 * Html.TagHandler for Html.fromHtml, which calls it only for tags the framework does not handle
 * itself. For one decoded tag name, it appends one decoded string to the output when the tag opens
 * and another when it closes. It ignores every other tag, so their text passes through without
 * added content.
 */
package com.gb.atnfas;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class CustomTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(final boolean opening, final String tag, final Editable editable, final XMLReader xmlReader) {
        // The constant is compared against tag, so a null tag gives false instead of throwing.
        if (decodeString("").intern().equals(tag)) {
            if (opening) {
                editable.append(decodeString("").intern());
            } else {
                editable.append(decodeString("").intern());
            }
        }
    }

    /**
     * Indexes 0 to 2 mod 4 XOR the char with the low 16 bits of this class's matching constant,
     * and every fourth char is complemented; for example, index 6 uses the third constant.
     */
    private static String decodeString(final String s) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x4d081));
                    continue;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x59d28c3d));
                    continue;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0x7b64774b));
                    continue;
                }
                default: {
                    sb.append((char) (~charArray[i]));
                    continue;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Byte-wise XOR in which only the constant's low byte 0xe7 takes effect; the bytes keep their
     * positions.
     */
    private static int decodeInt(final int n) {
        final int[] array = new int[4];
        array[3] = (n >> 24 & 0xFF);
        array[2] = (n >> 16 & 0xFF);
        array[1] = (n >> 8 & 0xFF);
        array[0] = (n & 0xFF);
        for (int i = 0; i < array.length; ++i) {
            array[i] ^= 0xa8ff85e7;
        }
        return ((array[0] & 0xFF) | (array[1] & 0xFF) << 8 | (array[2] & 0xFF) << 16 | (array[3] & 0xFF) << 24);
    }
}

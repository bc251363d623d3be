/*
 * Button that makes itself its own click listener when built and calls GB.restoreData with its
 * context on each click.
 */
package com.gb.atnfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RestoreDatabtn extends android.widget.Button implements View.OnClickListener{

    /**
     * Each of the three constructors calls init after super, so the view gets its listener whether
     * it is built in code or inflated from layout XML, where the two-argument form is used.
     */
    public RestoreDatabtn(Context context) {
        super(context);
        init();
    }

    public RestoreDatabtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RestoreDatabtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // Unmasks each byte of an int with a fixed XOR value
    private static int decodeInt(int value){
        final int[] bytes=new int[4];
        bytes[3]=(value >> 24) & 0xFF;
        bytes[2]=(value >> 16) & 0xFF;
        bytes[1]=(value >> 8) & 0xFF;
        bytes[0]=value&0xFF;
        final int[] masked=new int[4];
        for(int index = 0;index < bytes.length;index++){
            masked[index] = bytes[index] ^ 0x1CDDED87;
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
                sb.append((char) (chars[index] ^ 0x40C40));
            } else if (position == 1) {
                sb.append((char) (chars[index] ^ 0x58641E99));
            } else if (position == 2) {
                sb.append((char) (chars[index] ^ 0x52770574));
            } else {
                sb.append((char) ~chars[index]);
            }
        }
        return sb.toString();
    }

    /**
     * A View holds a single OnClickListener. Calling init again just re-registers this one, while
     * any later setOnClickListener from outside replaces it and stops the restore on click.
     */
    public void init() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getContext() is the Context the button was created with, passed unchanged to
        // GB.restoreData.
        GB.restoreData(getContext());
    }


}

/*
 * Sets up a second SQLite database at schema version 2: the constructor names it via decodeText,
 * onCreate runs two decoded statements, and onUpgrade runs two more when a version 1 database is
 * opened.
 */
package com.miriza.yo.autoschedreply;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLite extends SQLiteOpenHelper {

    public SQLite(Context context) {
        // The framework compares version 2 with the stored version to decide between onCreate and
        // onUpgrade.
        super(context,decodeText("").intern(), null, 2);
    }

    /**
     * Reassembles the four XORed bytes in their original positions, lowest first; masking each
     * with 0xFF discards all but the key's lowest byte.
     */
    private static int xorIntBytes(int value) {
        int bytes[] = new int[4];
        int key = 0x80f4a2e1;

        bytes[3] = (value >> 24) & 0x000000FF;
        bytes[2] = (value >> 16) & 0x000000FF;
        bytes[1] = (value >> 8) & 0x000000FF;
        bytes[0] = (value >> 0) & 0x000000FF;

        for (int i = 0 ; i<bytes.length;i++){
            bytes[i] = bytes[i] ^ key;
        }
        return ((bytes[0] & 0xFF) << 0) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24);

    }

    /**
     * Output length always equals input length; indices 0 to 2 are XORed with fixed constants
     * truncated to char, and index 3 is complemented.
     */
    private static String decodeText(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {
            char ch;
            switch (i % 4) {
                case 0:
                    ch = (char) (str.toCharArray()[i] ^ 0x4640a);
                    break;
                case 1:
                    ch = (char) (str.toCharArray()[i] ^ 0x588148c5);
                    break;
                case 2:
                    ch = (char) (str.toCharArray()[i] ^ 0xba9d3af6);
                    break;
                default:
                    ch = (char) (~str.toCharArray()[i]);
                    break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These run in order and are not caught, unlike in onUpgrade, so an exception here
        // propagates out of onCreate.
        db.execSQL(this.decodeText("").intern());
        db.execSQL(this.decodeText("").intern());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if (newVersion == 2) {
                try {
                    db.execSQL(this.decodeText("").intern());
                    db.execSQL(this.decodeText("").intern());
                } catch (Exception ig){
                }
            }
        }
    }
}

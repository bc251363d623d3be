/*
 * Opens the app's local SQLite database through Android's SQLiteOpenHelper lifecycle at schema
 * version 2. The database name and every SQL statement are built at run time by decodeString.
 */
package com.gb.atnfas.scheduler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//SQLITE DATABASE
public class SQLite extends SQLiteOpenHelper {
    static final String schedulerTable = "";
    static final String unsentSchedulerTable = "";
    private static final String DATABASE_NAME = "";
    /**
     * Raising this value makes the helper call onUpgrade on devices holding an older version.
     */
    private static final int DATABASE_VERSION = 2;

    SQLite(Context context) {
        super(context, decodeString("").intern(), null, DATABASE_VERSION);
    }
    /**
     * XORs each char with one of three keys chosen by position modulo 4 and complements every
     * fourth char; empty input gives an empty string.
     */
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 219561));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 1478460822));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 528379150));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }
    /**
     * Each byte is masked back to 8 bits after the XOR, so in effect each is XORed with 0x62; e.g.
     * 0x00000001 becomes 0x62626263.
     */
    private static int maskIntBytes(int value) {
        int[] parts = new int[4];
        parts[3] = (value >> 0x18) & 0xFF;
        parts[2] = (value >> 0x10) & 0xFF;
        parts[1] = (value >> 0x08) & 0xFF;
        parts[0] = (value >> 0x00) & 0xFF;
        for (int i = 0; i < parts.length; i++) {
            parts[i] ^= 0x9D0AEB62;
        }
        return ((parts[0] & 0xFF) << 0x00)
                | ((parts[1] & 0xFF) << 0x08)
                | ((parts[2] & 0xFF) << 0x10)
                | ((parts[3] & 0xFF) << 0x18);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements run in order on first creation; execSQL throws on a failing statement,
        // aborting creation.
        db.execSQL(decodeString("").intern());
        db.execSQL(decodeString("").intern());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Only an upgrade ending at version 2 runs these four statements.
            if (newVersion == 2) {
                db.execSQL(decodeString("").intern());
                db.execSQL(decodeString("").intern());
                db.execSQL(decodeString("").intern());
                db.execSQL(decodeString("").intern());
            }
        }
    }
}

/*
 * Opens the local database for this package through SQLiteOpenHelper at version 1. The framework
 * calls onCreate once, when the database file does not exist yet, and calls onUpgrade only when
 * the stored version is lower than the one passed to the constructor. Both run lazily, on the
 * first getReadableDatabase or getWritableDatabase call.
 */
package com.gb.atnfas.MsgToGroups;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLite extends SQLiteOpenHelper {
    
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases with the old
     * and new numbers.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Table with an auto-incrementing id and one TEXT column for the message.
     */
    private static final String CREATE_EDIT_MESSAGE_GROUPS_TABLE =
            "CREATE TABLE EditMessageGroups (_id  INTEGER PRIMARY KEY AUTOINCREMENT, text_message TEXT)";
    /**
     * Table that stores a receipt column alongside the message text, both as TEXT, keyed by an
     * auto-incrementing id.
     */
    private static final String CREATE_GROUP_MSG_TABLE =
            "CREATE TABLE GroupMsg (_id  INTEGER PRIMARY KEY AUTOINCREMENT, receipt TEXT, text_message TEXT)";
    
    public SQLite(Context context) {
        super(context, decodeString("").intern(), null, DATABASE_VERSION);
    }
    
    // XORs each byte of the value with a fixed key.
    private static int xorInt(int val) {
        int[] data = new int[4];
        data[3] = val >> 24 & 0xff;
        data[2] = val >> 16 & 0xff;
        data[1] = val >> 8 & 0xff;
        data[0] = val & 0xff;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 0x4dab1658;
        }
        return data[0] & 0xff | (data[1] & 0xff) << 8 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded) {
        StringBuilder sb = new StringBuilder();
        char[] encodedChars = encoded.toCharArray();

        for (int i = 0; i < encodedChars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (encodedChars[i] ^ 0x1b77a));
                    break;
                case 1:
                    sb.append((char) (encodedChars[i] ^ 0x56677da9));
                    break;
                case 2:
                    sb.append((char) (encodedChars[i] ^ 0x1ff361c9));
                    break;
                default:
                    sb.append((char) ~encodedChars[i]);
                    break;
            }
        }

        return sb.toString();
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements run once, inside the helper's creation transaction, when the database
        // file is first made.
        db.execSQL(decodeString("").intern());
        db.execSQL(decodeString("").intern());
        
        
        
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Statements run only when moving up to version 1 itself; any other target version leaves
        // the schema as it is.
        if (newVersion > oldVersion) {
            if (newVersion == 1) {
            
                db.execSQL(decodeString("").intern());
                db.execSQL(decodeString("").intern());
            
            }
        }
    }
    
    private static final String DATABASE_NAME = "DBGroupMsg.db";
    
}

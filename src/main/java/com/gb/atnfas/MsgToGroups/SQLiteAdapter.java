/*
 * Stores group messages in a SQLite table through a helper opened by open(), which sets the
 * writable database handle that every other method uses, so open() must run first and close()
 * releases the helper. addMessage and updateText join a list of strings with a separator into one
 * column value before inserting or updating a row, and createText inserts a single value.
 * listGroupMsg reads every row into object_alert objects, and deleteGroupMsg_messages collects
 * every row's first-column id and then deletes the rows one at a time. Table names, column names,
 * separators and log tags all come from decode.
 */
package com.gb.atnfas.MsgToGroups;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter {
    private Context context;
    private SQLiteDatabase database;
    /**
     * Set only by open(); until then database is null, so any query, insert, update or delete
     * throws NullPointerException.
     */
    private SQLite sqLite;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Builds the result one char at a time, choosing the rule by index modulo 4: positions 0, 1
     * and 2 XOR with their own constant and position 3 takes the bitwise complement, and the cast
     * to char keeps only the low 16 bits.
     */
    private static String decode(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x27224));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56ad0040));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x771644a5));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Splits i into four bytes, XORs each with the constant and masks back to 8 bits, so each byte
     * is XORed with the constant's low byte 0xc0; for example, 0 becomes 0xc0c0c0c0.
     */
    private static int xorBytes(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 255;
        bytes[2] = (i >> 16) & 255;
        bytes[1] = (i >> 8) & 255;
        bytes[0] = i & 255;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = bytes[j] ^ 0xe8ae05c0;
        }
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    /**
     * Each element is cast to String, so a non-String element throws ClassCastException. The
     * separator goes only between elements, so a list [a, b, c] gives a+sep+b+sep+c with two
     * separators. Returns the new row id, or -1 if the insert fails.
     */
    public long addMessage(ArrayList<Object> arraylist, String groupID) {
        ArrayList<Object> ArrayList = arraylist;
        ContentValues values = new ContentValues();
        StringBuilder msg = new StringBuilder();
        Object[] SeleMsg = ArrayList.toArray();
        for (int i = 0; i < SeleMsg.length; i++) {
            msg.append((String) SeleMsg[i]);
            if (i + 1 < SeleMsg.length) {
                msg.append(decode("").intern());
            }
            Log.e(decode("").intern(), (String) SeleMsg[i]);
        }
        String msgMessages = msg.toString();
        values.put(decode("").intern(), msgMessages);
        values.put(decode("").intern(), groupID);
        return database.insert(decode("").intern(), null, values);
    }

    public void close() {
        sqLite.close();
    }

    public long createText(String msgGUI) {
        ContentValues values = new ContentValues();
        values.put(decode("").intern(), msgGUI);
        return database.insert(decode("").intern(), null, values);
    }

    public long deleteGroupMsg_message(int id) {
        // The where clause is built by appending id to a decoded prefix, and the returned count of
        // deleted rows is widened to long.
        return database.delete(decode("").intern(), decode("").intern() + id + "", null);
    }

    /**
     * Collects all ids first and closes the cursor before deleting anything, so no delete runs
     * while the cursor is open. On an empty table getCount is 0 and both loops are skipped.
     */
    public void deleteGroupMsg_messages() {
        ArrayList<Integer> ints = new ArrayList<>();
        Cursor cursor = database.query(decode("").intern(), null, null, null, null, null, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            {
                ints.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        for (Integer id : ints) {
            {
                deleteGroupMsg_message(id.intValue());
            }
        }
    }

    public ArrayList<object_alert> listGroupMsg() {
        Cursor cursor = database.query(decode("").intern(), null, null, null, null, null, null);
        ArrayList<object_alert> out = new ArrayList<object_alert>();
        cursor.moveToFirst();
        // The loop is bounded by getCount, not by the result of moveToNext. With a null
        // projection, columns 0, 1 and 2 follow the table's own column order.
        for (int i = 0; i < cursor.getCount(); i++) {
            {
                out.add(new object_alert(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return out;
    }

    public SQLiteAdapter open() throws SQLException {
        sqLite = new SQLite(context);
        database = sqLite.getWritableDatabase();
        return this;
    }

    public int updateText(String msgText, ArrayList<Object> arraylist, int msgGID) {
        ArrayList<Object> ArrayList = arraylist;
        StringBuilder msg = new StringBuilder();
        Object[] msgs = ArrayList.toArray();
        for (int i = 0; i < msgs.length; i++) {
            msg.append((String) msgs[i]);
            if (i + 1 < msgs.length) {
                msg.append(decode("").intern());
            }
            Log.e(decode("").intern(), (String) msgs[i]);
        }
        ContentValues values = new ContentValues();
        values.put(decode("").intern(), msgText);
        String msgNo = msg.toString();
        values.put(decode("").intern(), msgNo);
        // Returns the number of rows changed; msgGID is appended directly into the where clause.
        return database.update(decode("").intern(), values, decode("").intern() + msgGID + "", null);
    }
}

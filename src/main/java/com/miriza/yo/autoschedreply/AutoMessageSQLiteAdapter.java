/*
 * Stores scheduled messages in a SQLite table and reads them back. insertRecord and updateRecord
 * write ten columns, getAll turns every row into an object_automsg by column position, and
 * deleteExpired removes rows whose stored date and time are already past. Group and broadcast
 * recipient lists are flattened into single strings, with a separator after each entry. The db and
 * helper fields are set only by open(), so open() must run before any query or write, and close()
 * releases the helper afterwards.
 */
package com.miriza.yo.autoschedreply;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AutoMessageSQLiteAdapter {

    private final Context context;

    /**
     * Both stay null until open() runs, and every other method dereferences db or helper, so
     * calling one of them first throws NullPointerException. Each open() call replaces both with
     * new objects.
     */
    private SQLiteDatabase db;
    private AutoMessageSQLite helper;

    public AutoMessageSQLiteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. Each list item
     * is cast to String, so a non-String entry throws ClassCastException.
     */
    public long insertRecord(String idName, String text, String date, String repeat, String time, int status, String extra, String toBeSentTo, ArrayList<?> toGroup, ArrayList<?> toBroadcast) {

        ContentValues values = new ContentValues();
        String word = decodeText("").intern();
        String groups = decodeText("").intern();
        String broadcasts = groups;
        // Each entry is followed by the separator; a missing or empty list keeps the default value
        if (toGroup != null) {
            StringBuilder groupBuilder = new StringBuilder();
            // For a list holding "a" and "b" the result is "a", separator, "b", separator; the
            // trailing separator is kept.
            for (Object item : toGroup.toArray()) {
                groupBuilder.append((String) item);
                groupBuilder.append(word);
                groups = groupBuilder.toString();
            }
        }

        if (toBroadcast != null) {
            StringBuilder broadcastBuilder = new StringBuilder();
            for (Object item : toBroadcast.toArray()) {
                broadcastBuilder.append((String) item);
                broadcastBuilder.append(word);
                broadcasts = broadcastBuilder.toString();
            }
        }
        values.put(decodeText("").intern(), idName);
        values.put(decodeText("").intern(), text);
        values.put(decodeText("").intern(), date);
        values.put(decodeText("").intern(), repeat);
        values.put(decodeText("").intern(), time);
        values.put(decodeText("").intern(), status);
        values.put(decodeText("").intern(), extra);
        values.put(decodeText("").intern(), toBeSentTo);
        values.put(decodeText("").intern(), groups);
        values.put(decodeText("").intern(), broadcasts);

        // All ten keys are put on every call, so the values are never empty even though no
        // null-column hack is given.
        return db.insert(decodeText("").intern(), null, values);
    }

    public void close() {
        helper.close();
    }

    /**
     * The argument is appended as text straight after the where-clause prefix, so it must be the
     * value that clause compares against; deleteExpired passes the column-0 value of each row.
     * Returns the number of rows removed.
     */
    public long delete(int extra) {
        return db.delete(decodeText("").intern(), new StringBuilder(decodeText("").intern()).append(extra).toString(), null);
    }

    /**
     * Builds the same ten values as insertRecord and applies them to the rows matched by the where
     * prefix followed by id. Returns how many rows changed, which is 0 when none match.
     */
    public long updateRecord(String idName, String text, String date, String repeat, String time, int status, String extra, String toBeSentTo, int id, ArrayList<?> toGroup, ArrayList<?> toBroadcast) {

        ContentValues values = new ContentValues();
        String word = decodeText("").intern();
        String groups = decodeText("").intern();
        String broadcasts = groups;
        // Each entry is followed by the separator; a missing or empty list keeps the default value
        if (toGroup != null) {
            StringBuilder groupBuilder = new StringBuilder();
            for (Object item : toGroup.toArray()) {
                groupBuilder.append((String) item);
                groupBuilder.append(word);
                groups = groupBuilder.toString();
            }
        }

        if (toBroadcast != null) {
            StringBuilder broadcastBuilder = new StringBuilder();
            for (Object item : toBroadcast.toArray()) {
                broadcastBuilder.append((String) item);
                broadcastBuilder.append(word);
                broadcasts = broadcastBuilder.toString();
            }
        }
        values.put(decodeText("").intern(), idName);
        values.put(decodeText("").intern(), text);
        values.put(decodeText("").intern(), date);
        values.put(decodeText("").intern(), repeat);
        values.put(decodeText("").intern(), time);
        values.put(decodeText("").intern(), status);
        values.put(decodeText("").intern(), extra);
        values.put(decodeText("").intern(), toBeSentTo);
        values.put(decodeText("").intern(), groups);
        values.put(decodeText("").intern(), broadcasts);

        return db.update(decodeText("").intern(), values, decodeText("").intern() + id, null);
    }

    public ArrayList<object_automsg> getAll() {

        // All columns are requested in table order, and the positional reads below depend on that
        // order: columns 0 and 6 are read as ints, the rest as strings.
        Cursor cursor = db.query(decodeText("").intern(), null, null, null, null, null, null);

        ArrayList<object_automsg> array = new ArrayList<>();

        cursor.moveToFirst();

        // On an empty table getCount() is 0, so the loop body never runs and an empty list is
        // returned.
        for (int index = 0; index < cursor.getCount(); index++) {

            array.add(new object_automsg(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getInt(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10)
            ));

            cursor.moveToNext();
        }

        cursor.close();

        return array;
    }

    public void deleteExpired() {
        ArrayList<Integer> toDelete = new ArrayList<>();

        // Column 4 holds the date and column 5 the time. After splitting, they must yield at least
        // three and two numeric parts, or the parsing below throws.
        Cursor cursor = db.query(decodeText("").intern(), null, null, null, null, null, null);
        cursor.moveToFirst();

        // Created once, so every row is compared against the same instant.
        Calendar current = new GregorianCalendar();

        for (int index = 0; index < cursor.getCount(); index++) {

            String date = cursor.getString(4);
            String time = cursor.getString(5);
            String[] dates = date.split(decodeText("").intern());
            String[] times = time.split(decodeText("").intern());

            int year = Integer.parseInt(dates[0].trim());
            // Calendar months start at 0, so a stored month 3 becomes index 2.
            int month = Integer.parseInt(dates[1].trim()) - 1;
            int day = Integer.parseInt(dates[2].trim());
            int hour = Integer.parseInt(times[0].trim());
            int minute = Integer.parseInt(times[1].trim());

            // Seconds and milliseconds are 0 here while current keeps its own, so a message set
            // for 10:30 counts as expired once the clock passes 10:30:00.000.
            Calendar cal = new GregorianCalendar(year, month, day, hour, minute);

            if (current.after(cal)) {
                toDelete.add(cursor.getInt(0));
            }
            cursor.moveToNext();
        }
        cursor.close();

        // Ids are collected first and deleted only after the cursor is closed, so no row is
        // removed while the scan is still reading.
        for (int id : toDelete) {
            delete(id);
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AutoMessageSQLiteAdapter open() {
        helper = new AutoMessageSQLite(context);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Writes a single column for the given id. Unlike delete and updateRecord, the id is passed as
     * a selection argument instead of being appended to the clause.
     */
    public void setDisable(int enabled, int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decodeText("").intern(), enabled);

        String[] args = {Integer.toString(id)};

        db.update(decodeText("").intern(), contentValues, decodeText("").intern(), args);
    }

    // XORs every byte of the value with the low byte of the mask
    private static int unmaskInt(int input) {
        // For example, with the low byte 0x87, an input byte 0x12 becomes 0x95.
        final int mask = 0xEADB7387;

        int[] bytes = new int[4];
        bytes[0] = input & 0xFF;
        bytes[1] = (input >> 8) & 0xFF;
        bytes[2] = (input >> 16) & 0xFF;
        bytes[3] = (input >> 24) & 0xFF;

        // Unmask the input by XORing with the mask
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ mask;
        }

        // Reassemble the input into an integer
        int original = (bytes[0] & 0xFF) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24);

        return original;
    }

    // Decodes an obfuscated string using a key that rotates with the character position
    private static String decodeText(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            // Position i mod 4 picks the key. Positions 0 to 2 XOR with their constant, and the
            // char cast keeps only the low 16 bits; position 3 takes the bitwise complement
            // instead.
            int key = i%4;
            switch(key){
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ 0x43235));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ 0x5871dc28));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ 0x85a87ac1));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
            }
        }
        return decodedText.toString();
    }
}

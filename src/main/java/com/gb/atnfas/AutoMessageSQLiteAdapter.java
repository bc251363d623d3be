/*
 * Stores scheduled automatic messages in an SQLite table reached through an AutoMessageSQLite
 * helper. A caller builds the adapter with a Context, calls open() to get a writable database,
 * uses the data methods, and then calls close(). Every data method uses the database field set by
 * open(). Insert and update flatten contact and attachment lists into single separator-joined
 * strings. getAllMessages maps each row by column position into an object_automsg.
 * deleteExpiredMessages parses each row's stored date and time and removes past rows through
 * deleteMessage.
 */
package com.gb.atnfas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miriza.yo.autoschedreply.AutoMessageSQLite;
import com.miriza.yo.autoschedreply.object_automsg;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Database handler for Auto Messages
 */
public class AutoMessageSQLiteAdapter {

    // Handle to the helper object
    private AutoMessageSQLite helper;
    // Context object
    private Context context;
    // The database
    private SQLiteDatabase database;

    /**
     * Only the Context is kept here; helper and database stay null until open(), so calling
     * close() or any data method first throws NullPointerException.
     */
    public AutoMessageSQLiteAdapter(Context c){
        context = c;
    }

    // Unpacks the four bytes of an int, XORs each with a fixed key and repacks them
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x7cd32686;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string by transforming each char depending on its position
    private static String decodeString(String str) {
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The transform cycles every four characters. The char casts keep only the low sixteen
            // bits of each XOR key, and position 3 takes a bitwise complement. XOR and complement
            // each undo themselves, so applying this method twice returns the input.
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x4072f));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x58635025));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x522f3717));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    public void close(){
        helper.close();
    }

    /**
     * Inserts a new automatic message to the database
     * @return row in the database
     */
    public long insertMessage(String subject,String message,String recipient,String sdate,String stime,int repeat,String lat,String lng, ArrayList contacts, ArrayList attachments){
        ContentValues val = new ContentValues();

        // Concatenate contact numbers for DB storage

        String conctact_str = decodeString("").intern();
        String attachment_str = decodeString("").intern();
        String seperator = decodeString("").intern();

        // A null or empty list leaves the string at its initial value. A separator follows every
        // element, including the last, so ["a","b"] becomes a, separator, b, separator. A
        // non-String element throws ClassCastException at the cast.
        if(contacts != null) {
            StringBuilder build_contact = new StringBuilder();
            for (Object contact : contacts.toArray()) {
                build_contact.append((String)contact).append(seperator);
                conctact_str = build_contact.toString();
                Log.e(decodeString("").intern(),(String)contact);
            }
        }

        // Concatenate attachment paths for DB storage
        if(attachments != null) {
            StringBuilder build_attachment = new StringBuilder();
            for (Object attachment : attachments.toArray()) {
                build_attachment.append((String) attachment).append(seperator);
                attachment_str = build_attachment.toString();
                Log.e(decodeString("").intern(),(String)attachment);
            }
        }

        // repeat is stored as an int; the other nine values are strings.
        val.put(decodeString("").intern(),subject);
        val.put(decodeString("").intern(), message);
        val.put(decodeString("").intern(), recipient);
        val.put(decodeString("").intern(), sdate);
        val.put(decodeString("").intern(), stime);
        val.put(decodeString("").intern(), repeat);
        val.put(decodeString("").intern(), lat);
        val.put(decodeString("").intern(), lng);
        val.put(decodeString("").intern(), conctact_str);
        val.put(decodeString("").intern(),attachment_str);

        // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
        return database.insert(decodeString("").intern(), null, val);
    }

    /**
     * Deletes all the messages from the database
     * @return number of rows deleted
     */
    public long deleteAll(){
        // A null where clause makes delete remove every row and return the count removed.
        return database.delete(decodeString("").intern(), null, null);
    }

    /**
     * Updates an existing message based on it's ID
     * @return number of rows updated
     */
    public long updateMessage(String subject,String msg,String rec,String date,String time,int repeat,String lat,String lng, int row, ArrayList contacts, ArrayList attachments) {

        ContentValues val = new ContentValues();

        // Concatenate contact numbers for DB storage

        String conctact_str = decodeString("").intern();
        String attachment_str = decodeString("").intern();
        String seperator = decodeString("").intern();

        // This joins the lists the same way as insertMessage, so both methods store values in one
        // format.
        if(contacts != null) {
            StringBuilder build_contact = new StringBuilder();
            for (Object contact : contacts.toArray()) {
                build_contact.append((String)contact).append(seperator);
                conctact_str = build_contact.toString();
                Log.e(decodeString("").intern(),(String)contact);
            }
        }

        // Concatenate attachment paths for DB storage
        if(attachments != null) {
            StringBuilder build_attachment = new StringBuilder();
            for (Object attachment : attachments.toArray()) {
                build_attachment.append((String) attachment).append(seperator);
                attachment_str = build_attachment.toString();
                Log.e(decodeString("").intern(),(String)attachment);
            }
        }

        val.put(decodeString("").intern(),subject);
        val.put(decodeString("").intern(), msg);
        val.put(decodeString("").intern(), rec);
        val.put(decodeString("").intern(), date);
        val.put(decodeString("").intern(), time);
        val.put(decodeString("").intern(), repeat);
        val.put(decodeString("").intern(), lat);
        val.put(decodeString("").intern(), lng);
        val.put(decodeString("").intern(), conctact_str);
        val.put(decodeString("").intern(),attachment_str);

        // The row number is appended straight onto the clause text, with no bound arguments;
        // update returns 0 when no row matches.
        String where = decodeString("").intern() + row;
        return database.update(decodeString("").intern(), val, where, null);
    }

    /**
     * Access a list of all messages in the database
     * @return Array of messages
     */
    public ArrayList<object_automsg> getAllMessages(){
        // Null projection and selection return every column of every row, and the constructor call
        // below relies on their order: ints at index 0 and 6, strings elsewhere.
        Cursor cr = database.query(decodeString("").intern(), null, null, null, null, null, null);
        ArrayList<object_automsg> items = new ArrayList<>();
        // On an empty table getCount() is 0, the loop never runs, and an empty list is returned.
        cr.moveToFirst();

        for (int i = 0; i < cr.getCount(); i++){
            items.add(new object_automsg(cr.getInt(0), cr.getString(1), cr.getString(2), cr.getString(3), cr.getString(4), cr.getString(5), cr.getInt(6), cr.getString(7), cr.getString(8), cr.getString(9), cr.getString(10)));
            cr.moveToNext();
        }
        // The cursor is closed before returning, so only the built list leaves this method.
        cr.close();

        return items;
    }

    /**
     * Removes the row whose ID matches and returns how many rows were deleted, 0 or more.
     */
    public long deleteMessage(int row){
        String where = decodeString("").intern() + row;
        return database.delete(decodeString("").intern(), where, null);
    }

    // Deletes every message whose scheduled date and time lie in the past
    public void deleteExpiredMessages(){

        // IDs are collected first and deleted only after the cursor is closed, so no row is
        // removed while the cursor is still reading the table.
        ArrayList<Integer> exist = new ArrayList<>();
        Cursor c = database.query(decodeString("").intern(), null, null, null, null, null, null);
        c.moveToFirst();
        GregorianCalendar now = new GregorianCalendar();

        for (int i = 0; i < c.getCount(); i++)
        {
            // Columns 4 and 5 are read as the stored date and time, matching the positions
            // getAllMessages uses.
            String sdate = c.getString(4);
            String stime = c.getString(5);

            // The date must split into at least three numeric parts: year, month, day. Fewer parts
            // throw ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
            String[] date = sdate.toString().split(decodeString("").intern());
            String[] time = stime.toString().split(decodeString("").intern());
            // Stored months are 1-based, so 3 becomes 2, the value GregorianCalendar uses for
            // March. Seconds are not used, so the calendar value lands on the start of the minute.
            GregorianCalendar g = new GregorianCalendar(Integer.parseInt(date[0].trim()), (Integer.parseInt(date[1].trim()) - 1), Integer.parseInt(date[2].trim()), Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
            // With seconds at zero, a message set for 14:05 counts as expired once the clock reads
            // 14:05:30.
            if (now.after(g))
            {
                exist.add(c.getInt(0));
            }
            c.moveToNext();
        }
        c.close();
        for (int e : exist)
        {
            deleteMessage(e);
        }
    }
    /**
     * Each call makes a new helper and database handle, and returning this lets a caller chain
     * open() right after the constructor.
     */
    public AutoMessageSQLiteAdapter open() throws SQLException{
        helper = new AutoMessageSQLite(context);
        database = helper.getWritableDatabase();
        return this;
    }

    public void updateStatus(int status, int row)
    {
        ContentValues cv = new ContentValues();
        cv.put(decodeString("").intern(), status);
        String[] arg = { Integer.toString(row) };
        // The row number is bound as a selection argument, and the count of updated rows is
        // discarded.
        database.update(decodeString("").intern(), cv, decodeString("").intern(), arg);
    }

}

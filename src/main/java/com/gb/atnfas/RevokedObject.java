/*
 * Immutable, Serializable record of one message entry: name, jid, message text, a long date, a
 * deletedDate string, keyId, rowId, id and type. The constructor sets every field once, and the
 * getters only return them.
 */
package com.gb.atnfas;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Changing the
 * class can alter it, and then previously serialized instances no longer deserialize.
 */
public class RevokedObject implements Serializable {

private final long date;
private final String deletedDate;
private final String name;
private final String jid;
private final String keyId;
private final long rowId;
private final long id;
private final int type;
private final String msg;

/**
 * Parameter order differs from field order: name, jid, msg, date, deletedDate, keyId, rowId, id,
 * type. date, rowId and id are all long, so swapping any two of them still compiles and silently
 * stores wrong values.
 */
public RevokedObject(String name, String jid, String msg, long date, String deletedDate, String keyId, long rowId,
        long id, int type){

this.date = date;
this.deletedDate = deletedDate;
this.name = name;
this.jid = jid;
this.keyId = keyId;
this.rowId = rowId;
this.id = id;
this.type=type;
this.msg=msg;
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
            masked[index] = bytes[index] ^ 0xF7D46013;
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
                sb.append((char) (chars[index] ^ 0x2A3F1));
            } else if (position == 1) {
                sb.append((char) (chars[index] ^ 0x56BC6CC0));
            } else if (position == 2) {
                sb.append((char) (chars[index] ^ 0xAC0B047E));
            } else {
                sb.append((char) ~chars[index]);
            }
        }
        return sb.toString();
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getJid() {
        return jid;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getName() {
        return name;
    }

    public String getDeletedDate() {
        return deletedDate;
    }

    public long getRowId() {
        return rowId;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}

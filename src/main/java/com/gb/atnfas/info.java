package com.gb.atnfas;

/**
 * One message of a chat's history as the message viewer shows it.
 */
public class info {
    public String messages;
    public String date;
    public String key_message;
    public long id;
    public String sender_jid_row_id;
    public int media_size;
    public String message_type;
    public int media_wa_type;
}

package com.gb.atnfas.MsgToGroups;

/**
 * One message to groups: its row id, the receipts (jids joined by a separator) and the text.
 */
public class object_alert {
    private final int _id;
    private final String receipt;
    private final String text_message;

    public object_alert(int _id, String receipt, String text_message) {
        this._id = _id;
        this.receipt = receipt;
        this.text_message = text_message;
    }

    public int get_id() { return _id; }

    public String getReceipt() { return receipt; }

    public String getText_message() { return text_message; }
}

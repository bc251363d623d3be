package com.gb.atnfas.scheduler;

/**
 * One scheduled (or unsent) message, a row of the scheduler's tables in column order.
 */
public class object_alert {
    private final int _id;
    private final String receipt_name;
    private final String receipt_number;
    private final String text_message;
    private final String date;
    private final String clock;
    private final String frequency_type;
    private final String package_name;
    private final int request_code;

    public object_alert(int _id, String receipt_name, String receipt_number, String text_message, String date,
                        String clock, String frequency_type, String package_name, int request_code) {
        this._id = _id;
        this.receipt_name = receipt_name;
        this.receipt_number = receipt_number;
        this.text_message = text_message;
        this.date = date;
        this.clock = clock;
        this.frequency_type = frequency_type;
        this.package_name = package_name;
        this.request_code = request_code;
    }

    public int get_id() { return _id; }

    public String getReceipt_name() { return receipt_name; }

    public String getReceipt_number() { return receipt_number; }

    public String getText_message() { return text_message; }

    public String getDate() { return date; }

    public String getClock() { return clock; }

    public String getFrequency_type() { return frequency_type; }

    public String getPackage_name() { return package_name; }

    public int getRequest_code() { return request_code; }
}

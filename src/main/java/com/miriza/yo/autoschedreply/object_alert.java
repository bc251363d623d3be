package com.miriza.yo.autoschedreply;

/** One scheduled message as stored: its recipients, text, date and time. */
public class object_alert {

    private final int _id;
    private final String e_e, f_f, b_b, d_d, a_a, c_c;

    public object_alert(int id, String recipients, String message, String b_b, String date, String time, String c_c) {
        this._id = id;
        this.e_e = recipients;
        this.f_f = message;
        this.b_b = b_b;
        this.d_d = date;
        this.a_a = time;
        this.c_c = c_c;
    }

    public int get_id() {
        return _id;
    }

    /** The recipients' jids, each followed by the separator. */
    public String getE_e() {
        return e_e;
    }

    /** The message text. */
    public String getF_f() {
        return f_f;
    }

    /** The day to send on. */
    public String getD_d() {
        return d_d;
    }

    /** The time to send at. */
    public String getA_a() {
        return a_a;
    }

    /** The third column. */
    public String getB_b() {
        return b_b;
    }

    /** The last column. */
    public String getC_c() {
        return c_c;
    }

    /** The same values under the names the first scheduler of com.gb.atnfas reads them by. */
    public String getRecipients() {
        return e_e;
    }

    public String getMessage() {
        return f_f;
    }

    public String getDate() {
        return d_d;
    }

    public String getTime() {
        return a_a;
    }
}

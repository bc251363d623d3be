/*
 * An immutable holder whose public final fields are set once by the constructor, in the same order
 * as its parameters.
 */
package com.miriza.yo.autoschedreply;

/** One auto-reply rule as stored: a row of the rules table in column order. */
public class object_automsg {

    public final int id;
    public final String message, title, recipient, delay, mode;
    /**
     * AutoMessageAdapter shows a rule's switch on only when status is 0.
     */
    public final int status;
    /**
     * Start and end times are kept as text and shown joined by " - " in the rule list.
     */
    public final String startTime, endTime, contacts, groups;

    public object_automsg(int id, String message, String title, String recipient, String delay, String mode,
                          int status, String startTime, String endTime, String contacts, String groups) {
        this.id = id;
        this.message = message;
        this.title = title;
        this.recipient = recipient;
        this.delay = delay;
        this.mode = mode;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.contacts = contacts;
        this.groups = groups;
    }
}

/*
 * Holds a row holder and a colour and, when run, sets that colour as the row's background.
 */
package com.miriza.yo;

import X.ChatRowHolder;

/** Gives a chat list row the colour. */
public class ColorRunnable implements Runnable {

    private final ChatRowHolder holder;
    private final int color;
    private final int action;

    public ColorRunnable(ChatRowHolder holder, int color, int action) {
        this.holder = holder;
        this.color = color;
        this.action = action;
    }

    @Override
    public void run() {
        // setBackgroundColor replaces whatever background drawable the row had with a plain
        // colour.
        holder.row.setBackgroundColor(color);
    }
}

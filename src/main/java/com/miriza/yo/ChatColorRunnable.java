package com.miriza.yo;

import X.ChatRowHolder;

/** Gives a chat list row the gradient stored under the key. */
public class ChatColorRunnable implements Runnable {

    private final ChatRowHolder holder;
    private final String key;
    private final int action;

    public ChatColorRunnable(ChatRowHolder holder, String key, int action) {
        this.holder = holder;
        this.key = key;
        this.action = action;
    }

    @Override
    public void run() {
        holder.row.setBackground(shp.getGradientDrawable(key));
    }
}

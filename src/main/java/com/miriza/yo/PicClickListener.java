package com.miriza.yo;

import android.content.Intent;
import android.view.View;

/** A sender's picture in a chat opens the chat with that sender. */
public class PicClickListener implements View.OnClickListener {

    private final int action;
    private final String jid;

    public PicClickListener(int action, String jid) {
        this.action = action;
        this.jid = jid;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), com.miriza.Conversation.class).putExtra("jid", jid));
    }
}

package com.miriza.yo;

import android.view.GestureDetector;
import android.view.MotionEvent;

import X.MessageView;

/** A double tap on a message answers it with the chat's reaction. */
public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    private final MessageView view;
    private final int action;

    public DoubleTapListener(MessageView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        dep.sendAMsg(view.getFMessage(), dep.gen_b(yo.getCurr_sJid()), Conversation.getCustomDTTLreaction());
        return true;
    }
}

package com.miriza.yo;

import android.view.Menu;

/** Main-thread work of the chat hooks: 1 tints the chat menu's icons, 2 shows the downloaded preview. */
public class GradientButtonClickListener implements Runnable {

    private final Object owner;
    private final int action;

    public GradientButtonClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            MediaPreviewActivity.showContent((MediaPreviewActivity) owner);
        } else {
            Menu menu = (Menu) owner;
            for (int i = 0; i < menu.size(); i++) com.miriza.youbasha.others.menuItemColor(menu.getItem(i));
        }
    }
}

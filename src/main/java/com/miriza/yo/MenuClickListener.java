package com.miriza.yo;

import android.view.MenuItem;

import java.util.Collection;

/** Menu items of the mod's screens: the media preview's 0 saves the media; the chat's 0 shares the chosen media. */
public class MenuClickListener implements MenuItem.OnMenuItemClickListener {

    private final Object owner;
    private final int action;

    public MenuClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (owner instanceof MediaPreviewActivity) {
            MediaPreviewActivity.onActionDone((MediaPreviewActivity) owner);
            return true;
        }
        if (owner instanceof Collection && action == 0) return Conversation.multipleMediaShare((Collection<?>) owner);
        return false;
    }
}

// Stand-in for the messenger's menu item click handler: hands the click to the activity's options menu handling.
package com.miriza.conversationslist;

import android.app.Activity;
import android.view.MenuItem;

public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    private final Activity activity;
    private final int action;

    public MenuItemClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}

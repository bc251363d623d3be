/*
 * Hosts ArchivedConversationsFragment under an archived-chats title and closes when the home item
 * is selected.
 */
package com.miriza;

import android.os.Bundle;
import android.view.MenuItem;

import c.j.a.B;

import com.miriza.yo.yo;

import app.core.BaseActivity;

public class ArchivedConversationsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(this.localeHelper.getString(R.string.archived_chats));
        x().c(true);
        setContentView(R.layout.archived_conversations);

        yo.ArchivedChats(this);

        // The fragment is added only on first creation. After recreation the saved fragment is
        // restored, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            B ft = ba().a();
            ft.a(R.id.container, new ArchivedConversationsFragment());
            ft.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items are left unhandled by returning false.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return true;
    }
}

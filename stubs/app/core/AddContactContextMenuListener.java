// Stand-in for the messenger's context menu on the number fields of "add contact": the text field's own menu.
package app.core;

import android.view.ContextMenu;
import android.view.View;

import com.miriza.AddContactActivity;

public class AddContactContextMenuListener implements View.OnCreateContextMenuListener {
    private final AddContactActivity activity;

    public AddContactContextMenuListener(AddContactActivity activity) { this.activity = activity; }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) { }
}

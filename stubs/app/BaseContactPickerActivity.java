// Stand-in for the messenger's contact-picker base screen (app.BaseContactPickerActivity): the host's contacts with a check box each and a confirm button.
package app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import X.BaseActivity;
import app.core.contact.ContactStore;
import contacts.Contact;

public abstract class BaseContactPickerActivity extends BaseActivity {

    /** One listed contact and whether it is ticked. */
    public static class Entry {
        public final Contact contact;
        public boolean selected;

        public Entry(Contact contact) {
            this.contact = contact;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    protected abstract int getTitleResId();

    protected abstract int getActionTitleResId();

    protected abstract int getRequestCode();

    protected abstract int getMinSelectionCount();

    protected abstract Drawable getConfirmIcon();

    /** Called by the confirm button once at least getMinSelectionCount() contacts are ticked. */
    protected abstract void onSelectionDone();

    public List<Entry> getAllEntries() {
        return new ArrayList<>(entries);
    }

    public List<Entry> getSelectedEntries() {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries) if (e.selected) out.add(e);
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleResId());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<Contact> contacts = new ArrayList<>();
        ContactStore.getInstance().fillContacts(contacts, 0, false, false);
        for (Contact c : contacts) {
            Entry entry = new Entry(c);
            entries.add(entry);
            CheckBox box = new CheckBox(this);
            box.setText(c.toString());
            box.setOnCheckedChangeListener((b, checked) -> entry.selected = checked);
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ImageButton confirm = new ImageButton(this);
        confirm.setId(com.miriza.R.id.picker_confirm);
        confirm.setImageDrawable(getConfirmIcon());
        confirm.setContentDescription(getString(getActionTitleResId()));
        confirm.setOnClickListener(v -> {
            if (getSelectedEntries().size() >= getMinSelectionCount()) onSelectionDone();
        });
        root.addView(confirm);
        setContentView(root);
    }
}

// Stand-in for the messenger's contact picker base (ContactPickerActivity, MultiContactSelector, MultiContactPickerActivity): lists contacts, keeps the selection, hands "done" to the screen.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.contact.ContactStore;
import app.core.contactinfo.ContactNameFormatter;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import contacts.Contact;

import com.miriza.R;
import com.miriza.SelectionCheckView;
import com.miriza.TextEmojiLabel;
import com.miriza.UnblockDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactPickerActivity extends BaseActivity {
    public final ContactStore contactManager = ContactStore.getInstance();
    public final ContactStore contactStore = contactManager;
    public final ContactNameFormatter contactNameFormatter = ContactNameFormatter.getInstance();
    public final ContactNameFormatter contactNames = contactNameFormatter;
    public final ContactNameFormatter nameResolver = contactNameFormatter;
    public final BlockList blocklist = BlockList.getInstance();
    public final BlockList blockList = blocklist;
    public final MeManager meManager = MeManager.getInstance();
    public final JidFactory jidFactory = JidFactory.getInstance();
    public final KeyboardHelper keyboardHelper = new KeyboardHelper();
    public final AvatarLoader avatarLoader = new AvatarLoader();
    public final List<Contact> allContacts = new ArrayList<>();
    public final List<Contact> selectedContacts = new ArrayList<>();
    public final List<Contact> shownContacts = new ArrayList<>();
    public ListView contactList;
    public ListAdapter listAdapter;
    public SelectedAdapter selectedAdapter;
    public RecyclerView selectedListView;
    public ListScroller listScroller;
    public View searchView;
    public ImageButton leftFab;
    public ImageButton rightFab;
    public AnimatorSet fabAnimatorSet;
    public ValueAnimator fabAnimator;
    public boolean animationsSuppressed = !ValueAnimator.areAnimatorsEnabled();
    public int fabSize;
    public int fabMarginBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_picker);
        setTitle(getString(getTitleRes()));
        fabSize = getResources().getDimensionPixelSize(R.dimen.selected_list_height);
        fabMarginBase = getResources().getDimensionPixelSize(R.dimen.selected_list_action_fab_1_margin_right);
        contactList = findViewById(R.id.contact_list);
        searchView = findViewById(R.id.search_holder);
        selectedListView = findViewById(R.id.selected_list);
        selectedListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedAdapter();
        selectedListView.setAdapter(selectedAdapter);
        listScroller = new ListScroller();
        leftFab = findViewById(R.id.fab_left);
        rightFab = findViewById(R.id.next_btn);
        Drawable icon = getFabIcon();
        if (icon != null) rightFab.setImageDrawable(icon);
        rightFab.setContentDescription(getString(getDoneTextRes()));
        rightFab.setOnClickListener(v -> onFabClicked());
        String note = getNoteText();
        TextView noteView = findViewById(R.id.note);
        noteView.setVisibility(note == null ? View.GONE : View.VISIBLE);
        noteView.setText(note);
        ArrayList<Contact> loaded = new ArrayList<>();
        loadContacts(loaded);
        allContacts.addAll(loaded);
        listAdapter = new ListAdapter();
        filter("");
        contactList.setAdapter(listAdapter);
        contactList.setOnItemClickListener((parent, view, position, id) -> onRowClicked(shownContacts.get(position)));
        ((EditText) findViewById(R.id.search_src_text)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void afterTextChanged(Editable s) { filter(s.toString()); }
        });
    }

    private void filter(String text) {
        shownContacts.clear();
        for (Contact c : allContacts) {
            if (c.getDisplayName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) shownContacts.add(c);
        }
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    private void onRowClicked(Contact contact) {
        if (blocklist.isBlocked(contact.jid)) showUnblockDialog(contact);
        else toggleContactSelection(contact);
    }

    private void onFabClicked() {
        int min = getSelectionMinimum();
        if (selectedContacts.size() < min) {
            Toast.makeText(this, getResources().getQuantityString(R.plurals.select_at_least, min, min), Toast.LENGTH_SHORT).show();
            return;
        }
        onDoneClicked();
    }

    /** The contacts to pick from: those with an account, not groups, not the own account. */
    public void loadContacts(ArrayList<Contact> out) {
        for (Contact c : contactManager.getAllContacts()) {
            if (c.registered && !c.isGroup() && !meManager.isMe(c.jid)) out.add(c);
        }
    }

    public int getContactCount() { return allContacts.size(); }

    public String getNoteText() { return null; }

    // Hooks; each screen overrides one name of a pair, the base reads the first.
    public int getTitleRes() { return getTitleResId(); }

    public int getTitleResId() { return R.string.app_name; }

    public int getLimitReachedPluralRes() { return getLimitReachedPluralsResId(); }

    public int getLimitReachedPluralsResId() { return getReachLimitPluralsRes(); }

    public int getReachLimitPluralsRes() { return R.plurals.groupchat_reach_limit; }

    public int getSelectionMinimum() { return getMinSelection(); }

    public int getMinSelection() { return 0; }

    /** How many may be picked; -1 for no limit. */
    public int getRemainingSlots() { return getMaxSelection(); }

    public int getMaxSelection() { return -1; }

    public Drawable getFabIcon() { return getFabDrawable(); }

    public Drawable getFabDrawable() { return null; }

    public int getDoneTextRes() { return getFabDescriptionResId(); }

    public int getFabDescriptionResId() { return getActionTextRes(); }

    public int getActionTextRes() { return R.string.done; }

    public void onDoneClicked() { onSelectionDone(); }

    public void onSelectionDone() { }

    public void showUnblockDialog(Contact contact) { onBlockedContactSelected(contact); }

    public void onBlockedContactSelected(Contact contact) {
        showDialogFragment(UnblockDialogFragment.newInstance(getString(R.string.unblock_to_select, contactNames.getDisplayName(contact)),
                R.string.blocked_title, false, UnblockDialogFragment.createCallback(this, blocklist, contact.jid)));
    }

    public void showDialogFragment(DialogFragment fragment) { fragment.show(getSupportFragmentManager(), null); }

    public void onSelectionCountChanged(int count) { }

    public boolean isStatusVisible() { return true; }

    public boolean isFabAnimationEnabled() { return leftFab != null && rightFab != null; }

    public View getFocusedInput() { return findViewById(R.id.search_src_text); }

    public ArrayList<MediaItem> getSelectedJids() {
        ArrayList<MediaItem> out = new ArrayList<>();
        for (Contact c : selectedContacts) out.add(c.jid);
        return out;
    }

    public ArrayList<MediaItem> getSelectedItems() { return getSelectedJids(); }

    public void onSelectionLimitReached(Contact contact) {
        int max = getRemainingSlots();
        Toast.makeText(this, getResources().getQuantityString(getLimitReachedPluralRes(), max, max), Toast.LENGTH_SHORT).show();
    }

    public void resetSearchState() {
        ((EditText) findViewById(R.id.search_src_text)).setText("");
        searchView.setVisibility(View.VISIBLE);
    }

    public void setListOffset(int offset) { contactList.setPadding(0, offset, 0, 0); }

    public void showSelectedList() {
        selectedListView.setVisibility(View.VISIBLE);
        setListOffset(fabSize);
    }

    /** Selects or clears one contact, within the limit. */
    public void toggleContactSelection(Contact contact) {
        if (contact.selected) {
            contact.selected = false;
            selectedContacts.remove(contact);
        } else {
            int max = getRemainingSlots();
            if (max >= 0 && selectedContacts.size() >= max) {
                onSelectionLimitReached(contact);
                return;
            }
            contact.selected = true;
            selectedContacts.add(contact);
        }
        selectedAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        if (selectedContacts.isEmpty()) {
            selectedListView.setVisibility(View.INVISIBLE);
            setListOffset(0);
        } else {
            showSelectedList();
        }
        onSelectionCountChanged(selectedContacts.size());
    }

    public void bindContactRow(ContactViewHolder holder, Contact contact) {
        avatarLoader.load(contact, holder.avatarView, true);
        holder.titleRow.bind(contact, nameResolver);
        boolean blocked = blocklist.isBlocked(contact.jid);
        holder.subtitleLabel.setVisibility(View.VISIBLE);
        holder.subtitleLabel.setText(blocked ? getString(R.string.tap_unblock) : contact.statusText != null ? contact.statusText : "");
        holder.checkView.setChecked(contact.selected, false);
        holder.checkView.setTag(contact);
    }

    /** One row of the contact list. */
    public static class ContactViewHolder {
        public final View rowView;
        public final ImageView avatarView;
        public final TitleRow titleRow;
        public final TextEmojiLabel subtitleLabel;
        public final SelectionCheckView checkView;

        ContactViewHolder(View row) {
            rowView = row;
            avatarView = row.findViewById(R.id.contactpicker_row_photo);
            titleRow = new TitleRow(row.findViewById(R.id.contactpicker_row_name));
            subtitleLabel = row.findViewById(R.id.contactpicker_row_status);
            checkView = row.findViewById(R.id.selection_check);
        }
    }

    /** A row's name line. */
    public static class TitleRow {
        public final TextView titleView;

        TitleRow(TextView titleView) { this.titleView = titleView; }

        public void bind(Contact contact, ContactNameFormatter names) { titleView.setText(names.getDisplayName(contact)); }
    }

    /** Puts a placeholder picture in a row. */
    public static class AvatarLoader {
        public void load(Contact contact, ImageView view, boolean round) { view.setImageResource(R.drawable.avatar_contact); }
    }

    public class KeyboardHelper {
        public void hideKeyboard(View view) {
            if (view == null) return;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Scrolls the strip of selected contacts. */
    public class ListScroller {
        /** scrollToPosition */
        public void i(int position) { selectedListView.scrollToPosition(position); }
    }

    /** Moves the list with the selected strip while it shrinks. */
    public class FabUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) { setListOffset((Integer) animation.getAnimatedValue()); }
    }

    /** Hides the selected strip once it has shrunk. */
    public class FabAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            selectedListView.setVisibility(View.INVISIBLE);
            resetSearchState();
            setListOffset(0);
        }
    }

    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() { return shownContacts.size(); }

        @Override
        public Contact getItem(int position) { return shownContacts.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_row, parent, false);
            ContactViewHolder holder = row.getTag() instanceof ContactViewHolder ? (ContactViewHolder) row.getTag() : new ContactViewHolder(row);
            row.setTag(holder);
            Contact contact = getItem(position);
            bindContactRow(holder, contact);
            row.setOnClickListener(v -> onRowClicked(contact));
            return row;
        }
    }

    public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            chip.setPadding(16, 8, 16, 8);
            return new RecyclerView.ViewHolder(chip) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(contactNames.getDisplayName(selectedContacts.get(position)));
        }

        @Override
        public int getItemCount() { return selectedContacts.size(); }
    }
}

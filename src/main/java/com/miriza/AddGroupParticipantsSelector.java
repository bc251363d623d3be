/*
 * Lets the user pick contacts to add to an existing group and returns their jids to the caller.
 * onCreate reads the group from the "gid" extra and fills groupParticipants with its current
 * members. toggleContactSelection ignores those members and blocked contacts, and caps the
 * selection at getRemainingSlots. It keeps selectedContacts, both adapters and the
 * selected-contacts strip in step, and copies the choice onto every other row with the same jid.
 * bindContactRow draws each row from the same state, and onDoneClicked packs the selected jids
 * into the result as raw strings.
 */
package com.miriza;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import c.a.f.Da;

import app.core.AppConfig;
import app.core.GroupManager;
import app.core.ContactPickerActivity;
import contacts.Contact;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import app.core.util.Preconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * An activity that allows the user to select multiple participants to add to a group.
 */

public class AddGroupParticipantsSelector extends ContactPickerActivity {
    /**
     * Members already in the group, filled once in onCreate and left empty when there is no "gid"
     * extra. Each member counts against getRemainingSlots, and rows with these jids cannot be
     * toggled and are drawn disabled.
     */
    public final Set<MediaItem> groupParticipants = new HashSet<>();
    public final JidFactory groupJidHelper = JidFactory.getInstance();
    public final GroupManager groupManager = GroupManager.getInstance();

    /**
     * Builds a dialog asking the user to unblock the contact before adding it, with a callback
     * built from the blocklist and the contact's jid; the jid is checked non-null first because
     * the callback is built around it.
     */
    @Override
    public void showUnblockDialog(Contact contact) {
        String message = this.localeHelper.getString(R.string.unblock_before_add_group, new Object[]{this.contactNameFormatter.getDisplayName(contact)});
        MediaItem jid = contact.jid;
        Preconditions.checkNotNull(jid);
        UnblockDialogFragment.newInstance(message, R.string.blocked_title, false, UnblockDialogFragment.createCallback(this, this.blocklist, jid)).a(ba(), null);
    }

    @Override
    public void onDoneClicked() {
        // The keyboard is hidden before the result is set and the activity finishes.
        this.keyboardHelper.hideKeyboard(getFocusedInput());
        Intent intent = new Intent();
        intent.putExtra("contacts", JidFactory.toRawStrings(getSelectedJids()));
        // The caller reads the selected jids as raw strings under "contacts".
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toggleContactSelection(Contact contact) {
        // Taps on existing members or blocked contacts change nothing.
        if (!this.groupParticipants.contains(contact.jid)) {
            if (!this.blocklist.isBlocked(contact.jid)) {
                // Found through the tag that bindContactRow puts on each check view. It is null
                // when the row is off screen, and then only the data and adapters are updated.
                View checkView = this.contactList.findViewWithTag(contact);
                boolean updatedDuplicates;
                if (contact.selected) {
                    contact.selected = false;
                } else {
                    // Hypothetical example: maxParticipants 10 and 7 current members leave 3
                    // slots. With 3 already selected, a fourth tap reports the limit and returns
                    // before any state changes.
                    int remainingSlots = getRemainingSlots();
                    if (this.selectedContacts.size() == remainingSlots) {
                        onSelectionLimitReached(contact);
                        return;
                    }
                    // Selecting a contact clears the search text.
                    EditText et = (EditText) findViewById(R.id.search_holder).findViewById(R.id.search_src_text);
                    if (et != null) {
                        et.setText("");
                    }
                    contact.selected = true;

                }
                int insertionPoint = -1;
                if (contact.selected) {
                    // Adapters are notified only when the add reports a change. If this addition
                    // takes the last free slot, the whole list is redrawn so that unselected rows
                    // dim.
                    if (this.selectedContacts.add(contact)) {
                        this.selectedAdapter.notifyItemInserted(this.selectedContacts.size() - 1);
                        if (getRemainingSlots() == this.selectedContacts.size()) {
                            this.listAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // When this exact instance is not in the list, a second pass compares jids
                    // through Da.c to find the matching entry.
                    insertionPoint = this.selectedContacts.indexOf(contact);
                    if (insertionPoint < 0) {
                        int i = 0;
                        while (i < this.selectedContacts.size()) {
                            if (Da.c(contact.jid, this.selectedContacts.get(i).jid)) {
                                insertionPoint = i;
                                break;
                            }
                            i++;
                        }
                    }
                    if (insertionPoint >= 0) {
                        int remainingSlots = getRemainingSlots();
                        // Taken before removal, because removing from a full list frees a slot and
                        // the whole list must be redrawn to undim rows. For example, 3 slots and 3
                        // selected give true, and 2 remain selected afterwards.
                        boolean maxChanged = remainingSlots == this.selectedContacts.size();
                        this.selectedContacts.remove(insertionPoint);
                        if (maxChanged) {
                            this.listAdapter.notifyDataSetChanged();
                        }
                        this.selectedAdapter.notifyItemRemoved(insertionPoint);
                    }
                }
                if (checkView != null) {
                    ((SelectionCheckView) checkView).setChecked(contact.selected, true);
                }
                // With nothing left selected, the strip goes away: at once when animations are
                // suppressed, otherwise by animating the fab size down to zero.
                if (this.selectedContacts.isEmpty()) {
                    if (this.animationsSuppressed) {
                        this.selectedListView.setVisibility(View.INVISIBLE);
                        resetSearchState();
                        setListOffset(0);
                    } else {
                        // A fab animator set that is still running is ended first so it cannot run
                        // alongside the new animator.
                        if (!(this.fabAnimatorSet == null || !this.fabAnimatorSet.isRunning())) {
                            this.fabAnimatorSet.end();
                        }

                        this.fabAnimator = ValueAnimator.ofInt(new int[]{this.fabSize, 0});
                        this.fabAnimator.addUpdateListener(new FabUpdateListener());
                        this.fabAnimator.addListener(new FabAnimatorListener());
                        this.fabAnimator.setDuration(240);
                        int fab1MarginRight = getResources().getDimensionPixelSize(R.dimen.selected_list_action_fab_1_margin_right);
                        int fab2MarginRight = getResources().getDimensionPixelSize(R.dimen.selected_list_action_fab_2_margin_right);
                        if (isFabAnimationEnabled()) {
                            // Both fabs are shifted by the base margin plus their own right
                            // margin, positive in right-to-left layouts and negative otherwise.
                            int fab1Translate = (this.fabMarginBase + fab1MarginRight) * (this.localeHelper.isRtl() ? 1 : -1);
                            ImageButton imageButton = this.leftFab;
                            imageButton.setTranslationX(imageButton.getTranslationX() + ((float) fab1Translate));
                            int fab2Translate = (this.fabMarginBase + fab2MarginRight) * (this.localeHelper.isRtl() ? 1 : -1);
                            ImageButton imageButton2 = this.rightFab;
                            imageButton2.setTranslationX(imageButton2.getTranslationX() + ((float) fab2Translate));
                        }
                        this.fabAnimator.start();
                    }
                } else if (this.selectedListView.getVisibility() == View.VISIBLE && (this.fabAnimator == null || !this.fabAnimator.isRunning())) {
                    if (contact.selected) {
                        this.listScroller.i(this.selectedContacts.size() - 1);
                    }
                } else if (this.searchView.getVisibility() != View.VISIBLE) {
                    showSelectedList();
                } else {
                    // The search view gives way and the list moves down by fabSize to make room for
                    // the strip.
                    this.searchView.setVisibility(View.GONE);
                    setListOffset(this.fabSize);
                    this.selectedListView.setVisibility(View.VISIBLE);
                }
                // The hook is empty in this class.
                onSelectionCountChanged(this.selectedContacts.size());
                updatedDuplicates = false;

                    // The same person can appear in several rows. Every other row with a matching
                    // jid gets the same selected flag, and the list is redrawn once if any flag
                    // changed.
                    for (Contact some_contact : this.allContacts) {
                        if (some_contact != contact && Da.c(contact.jid, some_contact.jid)) {
                            some_contact.selected = contact.selected;
                            updatedDuplicates = true;
                        }
                    }

                if (updatedDuplicates) {
                    this.listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "gid" extra, groupParticipants stays empty, so every slot up to
        // AppConfig.maxParticipants is free.
        MediaItem _groupJid = JidFactory.getJidExtra(this, "gid", this.groupJidHelper);
        if (_groupJid != null) {
            this.groupParticipants.addAll(this.groupManager.participantStore.getGroupInfo(_groupJid).getParticipants());
        }
    }

    @Override
    public Drawable getFabIcon() {
        return c.f.b.a.c(this, R.drawable.ic_fab_check);
    }

    @Override
    public int getTitleRes() {
        return R.string.add_paticipants;
    }

    @Override
    public int getDoneTextRes() {
        return R.string.done;
    }

    @Override
    public int getLimitReachedPluralRes() {
        return R.plurals.groupchat_reach_limit;
    }

    @Override
    public int getSelectionMinimum() {
        return 0;
    }

    /**
     * Both here and in bindContactRow, this value is compared with selectedContacts.size() to
     * detect a full selection.
     */
    @Override
    public int getRemainingSlots() {
        return AppConfig.maxParticipants - this.groupParticipants.size();
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
    }

    @Override
    public void bindContactRow(ContactViewHolder holder, Contact contact) {
        // Blocked contacts are drawn gray, with a half-transparent avatar and an unchecked box,
        // whatever their selected flag.
        if (this.avatarLoader != null) {
            this.avatarLoader.load(contact, holder.avatarView, true);
        }
        holder.titleRow.bind(contact, this.nameResolver);
        if (this.blocklist.isBlocked(contact.jid)) {
            holder.subtitleLabel.setVisibility(View.VISIBLE);
            holder.subtitleLabel.setText(this.localeHelper.getString(R.string.tap_unblock));
            holder.subtitleLabel.setTextColor(Color.GRAY);
            holder.titleRow.titleView.setTextColor(Color.GRAY);
            holder.avatarView.setAlpha(0.5f);
            holder.checkView.setChecked(false, false);
        } else {
            // Status text is shown only when it is present and isStatusVisible allows it.
            if (contact.statusText == null || !isStatusVisible()) {
                holder.subtitleLabel.setVisibility(View.GONE);
            } else {
                holder.subtitleLabel.setVisibility(View.VISIBLE);
                holder.subtitleLabel.setEmojiText(contact.statusText);
            }
            holder.avatarView.setAlpha(1.0f);
            holder.subtitleLabel.setEmojiText(contact.statusText != null ? contact.statusText : "");
            holder.titleRow.titleView.setTextColor(c.f.b.a.a(this, R.color.list_item_title));
            holder.checkView.setChecked(contact.selected, false);
        }
        // Once the selections fill the remaining slots, unselected rows fade to 0.38 alpha;
        // toggleContactSelection redraws the list when that state starts or ends.
        if (getRemainingSlots() == this.selectedContacts.size() && !contact.selected) {
            holder.rowView.setAlpha(0.38f);
        } else {
            holder.rowView.setAlpha(1.0f);
        }
        // The tag lets toggleContactSelection find this check view by contact.
        holder.checkView.setTag(contact);
        // Existing members and blocked contacts get an explaining subtitle, a disabled avatar and
        // a disabled title color, and the method returns here. When both apply, the
        // already-in-group text wins.
        if (this.groupParticipants.contains(contact.jid) || this.blocklist.isBlocked(contact.jid)) {
            int i;
            TextEmojiLabel textEmojiLabel = holder.subtitleLabel;
            if (this.groupParticipants.contains(contact.jid)) {
                i = R.string.contact_already_in_group;
            } else {
                i = R.string.tap_unblock;
            }
            textEmojiLabel.setText(this.localeHelper.getString(i));
            holder.avatarView.setEnabled(false);
            holder.subtitleLabel.setVisibility(View.VISIBLE);
            holder.titleRow.titleView.setTextColor(c.f.b.a.a(this, R.color.list_item_disabled));
            return;
        }
        holder.avatarView.setEnabled(true);
        holder.titleRow.titleView.setTextColor(c.f.b.a.a(this, R.color.list_item_title));
    }
}

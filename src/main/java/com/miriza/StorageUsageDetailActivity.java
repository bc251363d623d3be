/*
 * Shows one contact's chat storage split into nine categories and lets the user pick categories to
 * delete. onCreate reads a UsageModel and a contact id from the launching intent. It then builds
 * the custom toolbar and one UsageRow per category, keyed 0 to 8, and registers a listener with
 * the shared StorageManager until onDestroy. Selection mode swaps each row's icon for a checkbox
 * and keeps the clear button's count and size label in step with the checked rows. After a
 * deletion, applyDeletion either subtracts the cleared categories locally or reloads usage through
 * LoadUsageTask. It reports result code 1 when nothing is left, or code 2 with the updated model.
 */
package com.miriza;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import c.a.f.Da;

import app.main.ui.ToastHelper;
import app.core.LayoutInflaterHelper;
import app.main.ManageListener;
import app.main.ManageClickListener;
import app.main.ClearClickListener;
import app.main.ClearCancelClickListener;
import app.main.BackClickListener;
import app.main.StorageUsageListener;
import app.main.DeleteConfirmListener;
import app.main.FadeInEndListener;
import app.main.ScaleOutEndListener;
import app.main.ScaleInEndListener;
import app.main.FadeOutEndListener;
import app.main.ThemedActivity;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import app.core.contact.NameFormatter;
import app.main.contact.photo.PhotoLoaderFactory;
import app.main.data.ChatRepository;
import contacts.Contact;
import app.core.contact.ContactStore;
import app.main.data.StorageManager;
import app.main.data.UsageModel;
import app.core.util.DefaultTaskExecutor;
import app.core.util.Preconditions;
import app.core.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StorageUsageDetailActivity extends ThemedActivity {

    /**
     * Rows are keyed by category number 0 to 8, the same number as each row's rowType.
     * applyDeletion looks up all nine keys directly, so a missing key fails there.
     */
    public final Map<Integer, UsageRow> rows = new HashMap<>();
    public View manageView;
    public View clearLayout;
    public TextView clearCancelText;
    public StorageManager.UsageListener storageListener = new StorageUsageListener(this);
    public ViewGroup toolbarLayout;
    public Contact contact;
    public MediaItem contactJid;
    public TextView clearText;
    public TextView manageText;
    /**
     * Read by exitSelectionMode to keep the manage control in its deleting state even when the
     * repository returns no chat.
     */
    public boolean hasDeletePending = false;
    public boolean showingConfirm = false;
    public boolean confirmPending = false;
    public UsageModel usageModel;
    public ProgressBar progressBar;
    /**
     * The colors below are captured once in onCreate, several of them from the gif row's text
     * views as inflated, and are read later by the checkbox listener, the clear button and
     * selection mode.
     */
    public int selectedTextColor;
    public int defaultCountColor;
    public int disabledTextColor;
    public int redButtonTextColor;
    public int iconColor;
    public int titleTextColor;
    public int subtitleTextColor;
    public int countTextColor;
    public int resetTextColor;
    public final TaskExecutor executor = DefaultTaskExecutor.getInstance();
    public final ChatRepository chatRepository = ChatRepository.getInstance();
    public final ContactStore contactManager = ContactStore.getInstance();
    public final ContactStore contactCache = ContactStore.getInstance();
    public final StorageManager storageManager = StorageManager.getInstance();
    public final JidFactory jidFactory = JidFactory.create();
    public final NameFormatter nameFormatter = NameFormatter.create();
    public final PhotoLoaderFactory photoLoaderFactory = PhotoLoaderFactory.getInstance();
    public PhotoLoaderFactory.PhotoLoader photoLoader;

    /**
     * Applies the outcome of a deletion: either reloads the usage in the background,
     * finishes when every enabled category was cleared, or subtracts the cleared categories.
     */
    public static void applyDeletion(StorageUsageDetailActivity activity, boolean reload) {
        // A row counts as covered when it is checked or its view is disabled. enterSelectionMode
        // disables exactly the rows with no items, so allSelected means every non-empty category
        // was chosen; with no rows at all it stays true.
        Iterator<UsageRow> iterator = activity.rows.values().iterator();
        boolean allSelected;
        while (true) {
            if (!iterator.hasNext()) {
                allSelected = true;
                break;
            }
            UsageRow row = iterator.next();
            if (!row.isSelected() && row.rowView.isEnabled()) {
                allSelected = false;
                break;
            }
        }
        // The contact id goes on the result in both paths; on the reload path LoadUsageTask later
        // adds the model to this same intent.
        Intent intent = new Intent();
        intent.putExtra("STORAGE_USAGE_CONTACT_JID", Da.d(activity.contactJid));
        // Without a reload the new totals are worked out from the current model instead of from
        // storage.
        if (!reload) {
            if (allSelected) {
                // Result code 1 with only the contact id tells the caller that every category with
                // items is gone.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                // Walks the nine categories: a checked one is zeroed in the model, and an
                // unchecked one adds its count to messageCount and, if it has a byte field, its
                // bytes to totalSize. Example: gifs checked (3 items, 1000 bytes), 10 texts and 2
                // audios of 500 bytes unchecked, the rest empty; messageCount = 12 and totalSize =
                // 500.
                long totalSize = 0L;
                int messageCount;
                // Row 0 initializes messageCount instead of adding to it, so this step must stay
                // first.
                if (activity.rows.get(0).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfGifs = 0;
                    model.mediaGifBytes = 0;
                    messageCount = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount = model.numberOfGifs;
                    totalSize = model.mediaGifBytes;
                }
                if (activity.rows.get(1).isSelected()) {
                    // Text, contacts and locations have only a count in the model, so they add to
                    // messageCount but never to totalSize.
                    activity.usageModel.numberOfTexts = 0;
                } else {
                    messageCount += activity.usageModel.numberOfTexts;
                }
                if (activity.rows.get(2).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfAudios = 0;
                    model.mediaAudioBytes = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount += model.numberOfAudios;
                    totalSize += model.mediaAudioBytes;
                }
                if (activity.rows.get(3).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfImages = 0;
                    model.mediaImageBytes = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount += model.numberOfImages;
                    totalSize += model.mediaImageBytes;
                }
                if (activity.rows.get(4).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfVideos = 0;
                    model.mediaVideoBytes = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount += model.numberOfVideos;
                    totalSize += model.mediaVideoBytes;
                }
                if (activity.rows.get(5).isSelected()) {
                    activity.usageModel.numberOfContacts = 0;
                } else {
                    messageCount += activity.usageModel.numberOfContacts;
                }
                if (activity.rows.get(6).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfDocuments = 0;
                    model.mediaDocumentBytes = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount += model.numberOfDocuments;
                    totalSize += model.mediaDocumentBytes;
                }
                if (activity.rows.get(7).isSelected()) {
                    activity.usageModel.numberOfLocations = 0;
                } else {
                    messageCount += activity.usageModel.numberOfLocations;
                }
                if (activity.rows.get(8).isSelected()) {
                    UsageModel model = activity.usageModel;
                    model.numberOfStickers = 0;
                    model.mediaStickerBytes = 0;
                } else {
                    UsageModel model = activity.usageModel;
                    messageCount += model.numberOfStickers;
                    totalSize += model.mediaStickerBytes;
                }
                // The model is changed in place, so the rows rebound below and the model put on
                // the result carry the same reduced totals.
                UsageModel model = activity.usageModel;
                model.numberOfMessages = messageCount;
                model.overallSize = totalSize;
                intent.putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", model);
                activity.setResult(2, intent);
                // Rebinding before leaving selection mode refreshes every row's count and size and
                // the toolbar total from the reduced model.
                activity.bindUsage(activity.usageModel);
                activity.exitSelectionMode();
            }
        } else {
            // Reload path: usage is recomputed by LoadUsageTask on the executor, and that task
            // sets the result and rebinds when it finishes.
            TaskExecutor taskExecutor = activity.executor;
            StorageManager storageManager = activity.storageManager;
            MediaItem mediaItem = activity.contactJid;
            Preconditions.checkNotNull(mediaItem);
            LoadUsageTask task = new LoadUsageTask(activity, storageManager, mediaItem, intent, null);
            ((DefaultTaskExecutor) taskExecutor).execute(task, new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setContentView must run before any findViewById here. photoLoader, usageModel,
        // contactJid and contact must be set before setupToolbar and initViews, which read them.
        super.onCreate(bundle);
        setTitle(this.strings.getString(R.string.storage_usage));
        initTheme();
        setContentView(R.layout.activity_storage_usage_detail);
        this.photoLoader = this.photoLoaderFactory.create(this);
        getResources();
        this.usageModel = (UsageModel) getIntent().getSerializableExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL");
        this.contactJid = JidFactory.getJidExtra(this, "STORAGE_USAGE_CONTACT_JID", this.jidFactory);
        this.contact = this.contactManager.getContact(this.contactJid);
        setupToolbar();
        initViews();
        // The colors are read after initViews built the rows; bindRow sets no text colors, so
        // these are the colors the row layout was inflated with.
        View gifRow = findViewById(R.id.gif_row);
        this.defaultCountColor = ((TextView) gifRow.findViewById(R.id.storage_usage_detail_size)).getCurrentTextColor();
        this.selectedTextColor = this.defaultCountColor;
        this.disabledTextColor = c.f.b.a.a(this, R.color.settings_disabled_text);
        this.redButtonTextColor = c.f.b.a.a(this, R.color.red_button_text);
        this.iconColor = ToastHelper.getThemeColor(this, R.attr.settingsIconColor, R.color.settings_icon);
        this.titleTextColor = ((TextView) gifRow.findViewById(R.id.storage_usage_detail_title)).getCurrentTextColor();
        this.subtitleTextColor = c.f.b.a.a(this, R.color.settings_item_subtitle_text);
        this.countTextColor = ((TextView) gifRow.findViewById(R.id.storage_usage_detail_count)).getCurrentTextColor();
        // resetTextColor starts as the disabled color; enterSelectionMode uses it for the count
        // text of empty rows.
        this.resetTextColor = this.disabledTextColor;
        bindUsage(this.usageModel);
        // A view holds one click listener, so this replaces the ManageClickListener that initViews
        // set on the same manage view.
        findViewById(R.id.storage_usage_detail_manage).setOnClickListener(new ManageListener(this));
        // Registration pairs with the removal in onDestroy.
        this.storageManager.listeners.add(this.storageListener);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Passes every key event straight to the superclass.
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared manager from calling into this instance after it
        // is destroyed; the photo loader is released too.
        this.storageManager.listeners.remove(this.storageListener);
        this.photoLoader.release();
    }

    @Override
    public void onBackPressed() {
        // While in selection mode, Back leaves selection mode instead of closing the screen.
        if (this.clearLayout.getVisibility() == View.VISIBLE) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Attached to every row's checkbox. Each check change, whether from a tap on the box, a row
     * click or enterSelectionMode's setChecked, recolors that row's count text and refreshes the
     * clear button.
     */
    public class CheckedTextColorListener implements CompoundButton.OnCheckedChangeListener {
        public final StorageUsageDetailActivity activity;
        public final TextView textView;

        public CheckedTextColorListener(TextView textView2) {
            this.textView = textView2;
            this.activity = StorageUsageDetailActivity.this;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            this.textView.setTextColor(z ? this.activity.selectedTextColor : this.activity.defaultCountColor);
            this.activity.updateClearButton();
        }
    }

    /**
     * Holds the activity only weakly so a slow reload doesn't keep a closed screen alive; both UI
     * callbacks do nothing once the reference is cleared.
     */
    private static class LoadUsageTask extends AsyncTask {
        public final WeakReference<StorageUsageDetailActivity> activityRef;
        public final MediaItem contactJid;
        public final Intent resultIntent;
        public final StorageManager storageManager;

        public LoadUsageTask(StorageUsageDetailActivity storageUsageDetailActivity, StorageManager storageManager2, MediaItem mediaItem, Intent intent, StorageUsageListener storageUsageListener) {
            this.activityRef = new WeakReference<>(storageUsageDetailActivity);
            this.storageManager = storageManager2;
            this.contactJid = mediaItem;
            this.resultIntent = intent;
        }

        @Override
        public void onPreExecute() {
            StorageUsageDetailActivity storageUsageDetailActivity = this.activityRef.get();
            if (storageUsageDetailActivity != null) {
                // The progress shown here is dismissed in onPostExecute before the result is
                // applied.
                storageUsageDetailActivity.showProgress(R.string.info_update_dialog_title);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Loads fresh usage for the contact, writes it back through the manager, then pads the
            // run; for example a 120 ms load sleeps 380 ms more.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            UsageModel loadUsage = this.storageManager.loadUsage(this.contactJid);
            this.storageManager.saveUsage(this.contactJid, loadUsage);
            long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
            // Keep the progress dialog visible for at least half a second
            if (elapsedRealtime2 < 500) {
                SystemClock.sleep(500 - elapsedRealtime2);
            }
            return loadUsage;
        }

        @Override
        public void onPostExecute(Object result) {
            UsageModel usageModel = (UsageModel) result;
            StorageUsageDetailActivity storageUsageDetailActivity = this.activityRef.get();
            if (storageUsageDetailActivity != null) {
                storageUsageDetailActivity.dismissProgress();
                // A reload with zero messages is reported like clearing everything: result code 1
                // and finish, with no model attached.
                if (usageModel.numberOfMessages == 0) {
                    storageUsageDetailActivity.setResult(1, this.resultIntent);
                    storageUsageDetailActivity.finish();
                    return;
                }
                // Otherwise the new model goes on the result with code 2 and is bound to the rows.
                this.resultIntent.putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", usageModel);
                storageUsageDetailActivity.setResult(2, this.resultIntent);
                storageUsageDetailActivity.bindUsage(usageModel);
                storageUsageDetailActivity.exitSelectionMode();
            }
        }
    }

    public final void clearPlaceholder() {
    }

    /**
     * With nothing selected the clear button is disabled and drawn in the default count color.
     * Otherwise it is enabled and red. The plural label takes the selected item count and the
     * formatted selected size.
     */
    public final void updateClearButton() {
        int countSelectedItems = countSelectedItems();
        if (countSelectedItems == 0) {
            this.clearText.setEnabled(false);
            this.clearText.setTextColor(this.defaultCountColor);
        } else {
            this.clearText.setEnabled(true);
            this.clearText.setTextColor(this.redButtonTextColor);
        }
        this.clearText.setText(this.strings.getQuantityString(R.plurals.storage_usage_detail_delete_items, countSelectedItems, new Object[]{formatSelectedSize()}));
    }

    /**
     * Sums the item counts of the checked rows, not the number of checked rows: images (4) and
     * audio (2) checked give 6.
     */
    public final int countSelectedItems() {
        int i = 0;
        for (UsageRow next : this.rows.values()) {
            i += next.checkBox.isChecked() ? next.selectedCount : 0;
        }
        return i;
    }

    /**
     * Rows without a byte field keep sizeBytes at -1 from the constructor and add nothing. Checked
     * images of 2048 bytes plus checked texts give 2048.
     */
    public final String formatSelectedSize() {
        long j = 0;
        for (UsageRow next : this.rows.values()) {
            j += (!next.checkBox.isChecked() || next.sizeBytes == -1) ? 0 : next.sizeBytes;
        }
        return ToastHelper.formatSize(this.strings, j);
    }

    /**
     * Puts a custom inflated view into the action bar. It depends on usageModel, contact and
     * photoLoader already being set by onCreate.
     */
    public final void setupToolbar() {
        c.a.a.a supportActionBar = getSupportActionBar();
        Preconditions.checkNotNull(supportActionBar);
        supportActionBar.c(false);
        supportActionBar.f(false);
        View toolbar = findViewById(R.id.toolbar);
        Preconditions.checkNotNull(toolbar);
        ((Toolbar) toolbar).setContentInsetsAbsolute(0, 0);
        this.toolbarLayout = (ViewGroup) LayoutInflaterHelper.inflate(this.strings, LayoutInflater.from(this), R.layout.storage_usage_detail_toolbar, null, false);
        this.toolbarLayout.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        ImageView imageView = this.toolbarLayout.findViewById(R.id.storage_usage_back_button);
        // The back arrow image follows the text direction so it points the right way in
        // right-to-left layouts.
        if (this.strings.isLeftToRight()) {
            imageView.setImageResource(R.drawable.ic_back);
        } else {
            imageView.setImageResource(R.drawable.ic_back_rtl);
        }
        supportActionBar.d(true);
        supportActionBar.a(this.toolbarLayout);
        // updateTotalSize reads from toolbarLayout, so it can only run after the inflation above.
        updateTotalSize();
        TextEmojiLabel textEmojiLabel = this.toolbarLayout.findViewById(R.id.storage_usage_detail_name);
        NameFormatter nameFormatter2 = this.nameFormatter;
        Contact contact2 = this.contact;
        Preconditions.checkNotNull(contact2);
        textEmojiLabel.setEmojiText(nameFormatter2.format(contact2));
        this.photoLoader.load(this.contact, (ImageView) this.toolbarLayout.findViewById(R.id.storage_usage_contact_photo), true);
    }

    /**
     * Each UsageRow binds itself in its constructor, so the counts are on screen as soon as the
     * rows exist.
     */
    public final void initViews() {
        this.rows.put(0, new UsageRow(R.id.gif_row, this.usageModel, 0));
        this.rows.put(1, new UsageRow(R.id.text_row, this.usageModel, 1));
        this.rows.put(2, new UsageRow(R.id.audio_row, this.usageModel, 2));
        this.rows.put(3, new UsageRow(R.id.image_row, this.usageModel, 3));
        this.rows.put(4, new UsageRow(R.id.video_row, this.usageModel, 4));
        this.rows.put(5, new UsageRow(R.id.contacts_row, this.usageModel, 5));
        this.rows.put(6, new UsageRow(R.id.documents_row, this.usageModel, 6));
        this.rows.put(7, new UsageRow(R.id.locations_row, this.usageModel, 7));
        this.rows.put(8, new UsageRow(R.id.sticker_row, this.usageModel, 8));
        this.manageView = findViewById(R.id.storage_usage_detail_manage);
        this.manageText = findViewById(R.id.storage_usage_detail_manage_text);
        this.clearLayout = findViewById(R.id.clear_layout);
        this.clearCancelText = findViewById(R.id.storage_usage_detail_clear_cancel);
        this.clearText = findViewById(R.id.storage_usage_detail_clear);
        this.progressBar = findViewById(R.id.storage_usage_detail_progress_bar);
        this.manageView.setOnClickListener(new ManageClickListener(this));
        this.clearText.setOnClickListener(new ClearClickListener(this));
        this.clearCancelText.setOnClickListener(new ClearCancelClickListener(this));
        ChatRepository chatRepository2 = this.chatRepository;
        MediaItem mediaItem = this.contactJid;
        Preconditions.checkNotNull(mediaItem);
        // When the repository returns a chat for this contact, the manage control starts in the
        // deleting state: progress visible, control disabled, lighter grey text.
        if (chatRepository2.getChat(mediaItem) != null) {
            setDeleteProgress(View.VISIBLE, false, c.f.b.a.a(this, R.color.disabled_text_color_lighter));
        }
    }

    /**
     * Returns from selection mode: manage control back, clear bar hidden, row icons restored.
     */
    public final void exitSelectionMode() {
        this.manageView.setVisibility(View.VISIBLE);
        this.clearLayout.setVisibility(View.GONE);
        // Each row's checkbox shrinks away and its icon scales back in.
        for (UsageRow animateSelection : this.rows.values()) {
            animateSelection.animateSelection(false);
        }
        ChatRepository chatRepository2 = this.chatRepository;
        MediaItem mediaItem = this.contactJid;
        Preconditions.checkNotNull(mediaItem);
        // The deleting state is reapplied when a chat exists or a deletion is pending, because
        // leaving selection mode would otherwise show the manage control as usable.
        if (chatRepository2.getChat(mediaItem) != null || this.hasDeletePending) {
            setDeleteProgress(View.VISIBLE, false, c.f.b.a.a(this, R.color.disabled_text_color_lighter));
        }
    }

    /**
     * Title and message come from the current selection, so they match the count and size shown on
     * the clear button.
     */
    public final void showDeleteConfirmation() {
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
        String title = this.strings.getPluralString(R.plurals.storage_usage_detail_delete_items_confirmation_title, countSelectedItems());
        String message = this.strings.getQuantityString(R.plurals.storage_usage_detail_delete_items_confirmation, countSelectedItems(), new Object[]{formatSelectedSize(), Integer.valueOf(countSelectedItems())});
        ToastHelper.createDialog(this, this.strings, title, message, deleteConfirmListener, true, false).show();
    }

    /**
     * Only rows with at least one item are enabled, checked and show their size, so entering
     * selects every non-empty category by default. Empty rows are disabled, unchecked and greyed
     * out.
     */
    public final void enterSelectionMode() {
        for (UsageRow next : this.rows.values()) {
            boolean z = next.selectedCount > 0;
            next.rowView.setEnabled(z);
            if (z) {
                next.sizeText.setVisibility(View.VISIBLE);
            } else {
                next.sizeText.setVisibility(View.GONE);
                next.countText.setTextColor(next.activity.resetTextColor);
                next.titleText.setTextColor(next.activity.subtitleTextColor);
            }
            c.f.k.c.a(next.checkBox, c.f.b.a.b(next.activity, z ? R.color.settings_checkbox : R.color.settings_checkbox_disabled));
            // setChecked fires CheckedTextColorListener only for rows whose state changes; the
            // updateClearButton call after the loop covers the case where none changed.
            next.checkBox.setChecked(z);
            next.checkBox.setEnabled(z);
            next.checkBox.setClickable(z);
            next.animateSelection(true);
        }
        updateClearButton();
        this.manageView.setVisibility(View.GONE);
        this.clearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The total comes from the overallSize of the activity's usageModel field.
     */
    public final void updateTotalSize() {
        ((TextView) this.toolbarLayout.findViewById(R.id.storage_usage_detail_all_size)).setText(ToastHelper.formatSize(this.strings, this.usageModel.overallSize));
    }

    /**
     * The label follows the visibility argument: VISIBLE shows the deleting text, any other
     * value shows the free-up-space text.
     */
    public final void setDeleteProgress(int i, boolean z, int i2) {
        // The first argument is a View visibility constant applied to the progress bar, and the
        // second enables or disables the manage control.
        this.progressBar.setVisibility(i);
        this.manageView.setEnabled(z);
        this.manageText.setTextColor(i2);
        this.manageText.setText(this.strings.getString(i == View.VISIBLE ? R.string.storage_usage_detail_deleting_items : R.string.storage_usage_detail_free_up_space));
    }

    /**
     * Rebinds every row from the given model, then refreshes the toolbar total.
     */
    public final void bindUsage(UsageModel usageModel) {
        for (UsageRow row : this.rows.values()) {
            row.bindRow(usageModel);
        }
        updateTotalSize();
    }

    /**
     * Lets a tap anywhere on a row toggle its checkbox, which in turn fires
     * CheckedTextColorListener. Rows disabled by enterSelectionMode receive no clicks.
     */
    private class CheckBoxToggleListener implements View.OnClickListener {
        public CheckBox checkBox;

        public CheckBoxToggleListener(CheckBox checkBox2) {
            this.checkBox = checkBox2;
        }

        @Override
        public void onClick(View view) {
            this.checkBox.setChecked(!this.checkBox.isChecked());
        }
    }

    /**
     * One category line. rowType picks which model fields it shows, and -1 in selectedCount,
     * sizeBytes, iconRes and titleRes marks a value that bindRow has not assigned.
     */
    public class UsageRow {
        public final StorageUsageDetailActivity activity;
        public final AppCompatCheckBox checkBox;
        public final TextView countText;
        public final ImageView iconView;
        public int iconRes;
        public final int rowType;
        public final View rowView;
        public int selectedCount;
        public long sizeBytes;
        public final TextView sizeText;
        public final TextView titleText;
        public int titleRes;

        public UsageRow(int i, UsageModel usageModel, int i2) {
            StorageUsageDetailActivity storageUsageDetailActivity = StorageUsageDetailActivity.this;
            this.activity = storageUsageDetailActivity;
            this.selectedCount = -1;
            this.sizeBytes = -1;
            this.iconRes = -1;
            this.titleRes = -1;
            this.rowView = storageUsageDetailActivity.findViewById(i);
            this.rowType = i2;
            this.titleText = this.rowView.findViewById(R.id.storage_usage_detail_title);
            this.countText = this.rowView.findViewById(R.id.storage_usage_detail_count);
            this.sizeText = this.rowView.findViewById(R.id.storage_usage_detail_size);
            this.iconView = this.rowView.findViewById(R.id.storage_usage_detail_icon);
            this.checkBox = this.rowView.findViewById(R.id.storage_usage_detail_selector);
            // The listener recolors this row's count text when the box is checked or unchecked.
            this.checkBox.setOnCheckedChangeListener(new CheckedTextColorListener(this.countText));
            bindRow(usageModel);
        }

        /**
         * Copies this category's count and, for the six kinds with a byte field, its size from the
         * model. Types 1, 5 and 7 never set sizeBytes, so it stays -1 and their size text is
         * hidden.
         */
        public void bindRow(UsageModel usageModel) {
            int i = this.rowType;
            if (i != 0) {
                if (i == 1) {
                    this.selectedCount = usageModel.numberOfTexts;
                    this.iconRes = R.drawable.ic_text_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_text_messages;
                } else if (i == 2) {
                    this.selectedCount = usageModel.numberOfAudios;
                    this.sizeBytes = usageModel.mediaAudioBytes;
                    this.iconRes = R.drawable.ic_audio_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_audio;
                } else if (i == 3) {
                    this.selectedCount = usageModel.numberOfImages;
                    this.sizeBytes = usageModel.mediaImageBytes;
                    this.iconRes = R.drawable.ic_photos_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_images;
                } else if (i == 4) {
                    this.selectedCount = usageModel.numberOfVideos;
                    this.sizeBytes = usageModel.mediaVideoBytes;
                    this.iconRes = R.drawable.ic_video_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_video;
                } else if (i == 5) {
                    this.selectedCount = usageModel.numberOfContacts;
                    this.iconRes = R.drawable.ic_contacts_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_contacts;
                } else if (i == 6) {
                    this.selectedCount = usageModel.numberOfDocuments;
                    this.sizeBytes = usageModel.mediaDocumentBytes;
                    this.iconRes = R.drawable.ic_document_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_documents;
                } else if (i == 7) {
                    this.selectedCount = usageModel.numberOfLocations;
                    this.iconRes = R.drawable.ic_location_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_locations;
                } else if (i == 8) {
                    this.selectedCount = usageModel.numberOfStickers;
                    this.sizeBytes = usageModel.mediaStickerBytes;
                    this.iconRes = R.drawable.ic_sticker_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_stickers;
                }
            } else {
                this.selectedCount = usageModel.numberOfGifs;
                this.sizeBytes = usageModel.mediaGifBytes;
                this.iconRes = R.drawable.ic_gif_storage_usage;
                this.titleRes = R.string.storage_usage_detail_gifs;
            }
            this.iconView.setImageResource(this.iconRes);
            Da.a(this.iconView, PorterDuff.Mode.SRC_IN);
            Da.a(this.iconView, ColorStateList.valueOf(this.activity.iconColor));
            this.titleText.setText(this.activity.strings.getString(this.titleRes));
            this.countText.setText(this.activity.strings.getNumberFormat().format(this.selectedCount));
            // Once hidden here, the size view is shown again only by enterSelectionMode, for rows
            // with items.
            long j = this.sizeBytes;
            if (j != -1) {
                this.sizeText.setText(ToastHelper.formatSize(this.activity.strings, j));
            } else {
                this.sizeText.setText((CharSequence) null);
                this.sizeText.setVisibility(View.GONE);
            }
            // Each bind sets a new toggle listener, replacing the one from the previous bind.
            this.rowView.setOnClickListener(new CheckBoxToggleListener(this.checkBox));
        }

        public boolean isSelected() {
            return this.checkBox.isChecked();
        }

        /**
         * True swaps the icon for the checkbox; false swaps it back. Both legs take 150 ms.
         */
        public void animateSelection(boolean z) {
            if (z) {
                // A ViewPropertyAnimator starts on the next frame without start(), so the checkbox
                // begins growing 75 ms in, halfway through the icon's shrink. Its animator is also
                // handed to the icon's end listener.
                ViewPropertyAnimator listener = this.checkBox.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150).setStartDelay(75).setListener(new FadeInEndListener(this));
                this.iconView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(150).setListener(new ScaleOutEndListener(this, listener)).start();
                return;
            }
            // The reverse: the checkbox shrinks while the icon grows back after a 75 ms delay, and
            // the icon's animator is handed to the checkbox's end listener.
            ViewPropertyAnimator listener2 = this.iconView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(150).setStartDelay(75).setListener(new ScaleInEndListener(this));
            this.checkBox.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(150).setListener(new FadeOutEndListener(this, listener2)).start();
        }
    }
}

/*
 * Shows a conversation list limited to archived chats. loadArchivedItems turns each archived jid
 * into a ChatItem. refreshArchivedList either reruns the active filter or reloads that list, then
 * refreshes the empty views, action mode and adapter. The search bar and pull-to-refresh are off.
 * The host activity finishes once nothing is archived. When the feature flag is on and the
 * "show_ignore_archived_chats_settings_education" preference is still true, a header row explains
 * the setting; its settings button clears the preference and opens notification settings.
 */
package com.miriza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.AppConfig;
import app.main.ArchivedChatsStore;
import app.main.EducationCancelClickListener;
import app.core.LayoutInflaterHelper;
import app.main.TextStyleUtils;
import app.core.jid.MediaItem;
import app.main.settings.AppPreferences;
import app.core.locale.text.StringResources;
import app.core.util.Preconditions;

import java.util.ArrayList;

public class ArchivedConversationsFragment extends ConversationsFragment {
    public final ArchivedChatsStore archivedChatsStore = ArchivedChatsStore.getInstance();
    public final AppConfig featureFlags = AppConfig.getInstance();
    public View educationRow;
    public final StringResources contactStore = StringResources.getResources();
    public final AppPreferences preferencesHolder = AppPreferences.getPreferences();

    @Override
    public boolean showsSearchBar() {
        return false;
    }

    @Override
    public boolean supportsPullRefresh() {
        return false;
    }

    @Override
    public void refreshArchivedList() {
        if (this.filterAdapter != null) {
            // A non-empty query reruns the filter with its text instead of reloading, so the
            // visible results stay filtered.
            if (!this.filterAdapter.query.isEmpty()) {
                this.filterAdapter.adapter.filter(this.filterAdapter.query.text);
            } else {
                this.conversations = loadArchivedItems();
            }
            hideEmptyViews();
            updateEmptyState();
            if (this.actionMode != null) {
                this.actionMode.g();
            }
            this.filterAdapter.notifyDataSetChanged();
            updateListState();
        }
        // Checked even when no adapter exists yet; with nothing archived, the screen closes.
        if (this.archivedChatsStore.getArchivedCount() == 0) {
            p().finish();
        }
    }

    @Override
    public void hideEmptyViews() {
        if (this.emptyContainer != null) {
            this.emptyContainer.setVisibility(View.GONE);
        }
        // Only emptyContainer is null-checked; emptyView and emptyText are expected to exist.
        this.emptyView.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The preference defaults to true, so the row keeps showing until the user opens settings
        // from it.
        if (this.featureFlags.isEnabled() && this.preferencesHolder.preferences.getBoolean("show_ignore_archived_chats_settings_education", true)) {
            showIgnoreArchivedEducation();
        }
    }

    public final void showIgnoreArchivedEducation() {
        // The row is inflated and added as a list header only once; later calls just make it
        // visible again.
        if (this.educationRow == null) {
            ensureListView();
            ListView listView = this.listView;
            c.j.a.j activity = p();
            Preconditions.checkNotNull(activity);
            this.educationRow = LayoutInflaterHelper.inflate(this.contactStore, activity.getLayoutInflater(), R.layout.ignore_archived_chats_education_row, listView, false);
            TextStyleUtils.styleTitle((TextView) this.educationRow.findViewById(R.id.ignore_archived_chats_title));
            this.educationRow.findViewById(R.id.cancel).setOnClickListener(new EducationCancelClickListener(this));
            this.educationRow.findViewById(R.id.show_in_settings).setOnClickListener(v -> onShowInSettingsClicked(this, v));
            Context context = t();
            Preconditions.checkNotNull(context);
            // Wrapped in a FrameLayout before being added as a selectable header.
            FrameLayout layout = new FrameLayout(context);
            layout.addView(this.educationRow);
            listView.addHeaderView(layout, null, true);
        }
        this.educationRow.setVisibility(View.VISIBLE);
    }

    public static void onShowInSettingsClicked(ArchivedConversationsFragment archivedConversationsFragment, View v) {
        // Clearing the preference keeps the row from coming back on later creations. The row is
        // then hidden, and notification settings open with an extra asking them to scroll to the
        // archived settings.
        archivedConversationsFragment.preferencesHolder.edit().putBoolean("show_ignore_archived_chats_settings_education", false).apply();
        archivedConversationsFragment.educationRow.setVisibility(View.GONE);
        archivedConversationsFragment.a(new Intent(archivedConversationsFragment.t(), SettingsNotifications.class).putExtra("extra_scroll_to_archived_settings", true));
    }

    @Override
    public ArrayList<ConversationItem> loadArchivedItems() {
        ArrayList<MediaItem> archivedJids = this.archivedChatsStore.getArchivedJids();
        // Items keep the order returned by getArchivedJids.
        ArrayList<ConversationItem> conversations = new ArrayList<>(archivedJids.size());
        for (MediaItem archivedJid : archivedJids) {
            conversations.add(new ChatItem(archivedJid));
        }
        return conversations;
    }

    @Override
    public void onListViewReady(ListView listView) {
    }
}

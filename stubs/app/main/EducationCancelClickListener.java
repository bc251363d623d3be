// Stand-in for the messenger's listener on the archived-chats hint's cancel button: hides the hint for good.
package app.main;

import android.view.View;

import com.miriza.ArchivedConversationsFragment;

public class EducationCancelClickListener implements View.OnClickListener {
    private final ArchivedConversationsFragment fragment;

    public EducationCancelClickListener(ArchivedConversationsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.preferencesHolder.edit().putBoolean("show_ignore_archived_chats_settings_education", false).apply();
        fragment.educationRow.setVisibility(View.GONE);
    }
}

// Stand-in for the messenger's media gallery screen as its tabs see it: the search and the selected messages.
package app.core;

import java.util.List;

import app.core.messaging.model.Message;

public interface MediaGalleryHost {
    String getSearchQuery();

    List<String> getSearchTerms();

    boolean isInSelectionMode();

    void startSelection(Message message);

    void toggleSelection(Message message);

    boolean isSelected(Message message);
}

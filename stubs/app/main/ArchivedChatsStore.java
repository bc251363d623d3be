// Stand-in for the messenger's archived-chats store: in memory, filled by the run (HostInput) or a test; tells listeners of changes.
package app.main;

import app.core.jid.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArchivedChatsStore {
    private static final ArchivedChatsStore INSTANCE = new ArchivedChatsStore();
    private final Set<MediaItem> archived = new LinkedHashSet<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public static ArchivedChatsStore getInstance() { return INSTANCE; }

    public void setArchived(MediaItem jid, boolean isArchived) {
        boolean changed = isArchived ? archived.add(jid) : archived.remove(jid);
        if (changed) for (Runnable l : new ArrayList<>(listeners)) l.run();
    }

    public boolean isArchived(MediaItem jid) { return archived.contains(jid); }

    public int getArchivedCount() { return archived.size(); }

    public ArrayList<MediaItem> getArchivedJids() { return new ArrayList<>(archived); }

    public void clear() { archived.clear(); }

    public void addListener(Runnable l) { listeners.add(l); }

    public void removeListener(Runnable l) { listeners.remove(l); }
}

// Stand-in for the messenger's group and broadcast-list member store: in memory, filled by the run (HostInput) or a test.
package app.core;

import app.core.jid.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class GroupParticipantsStore {
    private static final GroupParticipantsStore INSTANCE = new GroupParticipantsStore();
    private final Map<MediaItem, List<GroupParticipant>> groups = new HashMap<>();

    public static GroupParticipantsStore getInstance() { return INSTANCE; }

    public synchronized void add(MediaItem group, GroupParticipant participant) {
        List<GroupParticipant> list = groups.get(group);
        if (list == null) groups.put(group, list = new ArrayList<>());
        list.add(participant);
    }

    public synchronized List<GroupParticipant> participants(MediaItem group) {
        List<GroupParticipant> list = groups.get(group);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void clear() { groups.clear(); }

    public Members get(MediaItem group) { return new Members(participants(group)); }

    public Members getGroupInfo(MediaItem group) { return get(group); }

    /** The member jids of one group or list. */
    public static class Members {
        private final List<GroupParticipant> participants;

        Members(List<GroupParticipant> participants) { this.participants = participants; }

        public Collection<MediaItem> getJids() {
            Collection<MediaItem> out = new LinkedHashSet<>();
            for (GroupParticipant p : participants) out.add(p.jid);
            return out;
        }

        public Collection<MediaItem> getParticipants() { return getJids(); }
    }
}

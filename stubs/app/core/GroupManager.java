// Stand-in for the messenger's group manager: reads and writes the member store (GroupParticipantsStore).
package app.core;

import app.core.jid.MediaItem;

import java.util.Collection;
import java.util.List;

public class GroupManager {
    private static final GroupManager INSTANCE = new GroupManager();
    public final GroupParticipantsStore participantStore = GroupParticipantsStore.getInstance();

    public static GroupManager getInstance() { return INSTANCE; }

    public void addParticipant(MediaItem group, MediaItem member) {
        participantStore.add(group, new GroupParticipant(member, false));
    }

    public void addParticipants(MediaItem group, Collection<MediaItem> members) {
        for (MediaItem m : members) addParticipant(group, m);
    }

    public GroupInfo getGroupInfo(MediaItem group) { return new GroupInfo(participantStore.participants(group)); }

    /** A group's members with their roles. */
    public static class GroupInfo {
        private final List<GroupParticipant> participants;

        GroupInfo(List<GroupParticipant> participants) { this.participants = participants; }

        public List<GroupParticipant> getParticipants() { return participants; }
    }
}

// Stand-in for the messenger's jid list encoding in a message.
package app.core.model;

import app.core.jid.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaItemLists {
    public static List<String> toPayload(Collection<MediaItem> jids) {
        List<String> out = new ArrayList<>();
        for (MediaItem jid : jids) out.add(jid.getRawString());
        return out;
    }
}

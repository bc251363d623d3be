// Stand-in for the messenger's media storage: per chat, the messages' count and bytes in each category (filled by the run, HostInput "usage", or a test).
package app.main.data;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.jid.MediaItem;

public class StorageManager {
    /** The categories, by the storage screen's row numbers. */
    public static final String[] CATEGORIES = {"gif", "text", "audio", "image", "video", "contact", "document", "location", "sticker"};
    private static final StorageManager INSTANCE = new StorageManager();
    public final Set<UsageListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<MediaItem, long[][]> chats = new HashMap<>();
    private final Map<MediaItem, UsageModel> saved = new HashMap<>();

    public interface UsageListener {
        /** A chat's usage changed: after its deletion (reload false) or elsewhere (reload true). */
        void onUsageChanged(MediaItem jid, boolean reload);
    }

    public static StorageManager getInstance() { return INSTANCE; }

    /** Adds count messages of bytes in all to a category of the chat. */
    public synchronized void add(MediaItem jid, int category, int count, long bytes) {
        long[][] c = chats.computeIfAbsent(jid, k -> new long[CATEGORIES.length][2]);
        c[category][0] += count;
        c[category][1] += bytes;
    }

    public synchronized UsageModel loadUsage(MediaItem jid) {
        long[][] c = chats.computeIfAbsent(jid, k -> new long[CATEGORIES.length][2]);
        UsageModel m = new UsageModel();
        m.numberOfGifs = (int) c[0][0];
        m.mediaGifBytes = c[0][1];
        m.numberOfTexts = (int) c[1][0];
        m.numberOfAudios = (int) c[2][0];
        m.mediaAudioBytes = c[2][1];
        m.numberOfImages = (int) c[3][0];
        m.mediaImageBytes = c[3][1];
        m.numberOfVideos = (int) c[4][0];
        m.mediaVideoBytes = c[4][1];
        m.numberOfContacts = (int) c[5][0];
        m.numberOfDocuments = (int) c[6][0];
        m.mediaDocumentBytes = c[6][1];
        m.numberOfLocations = (int) c[7][0];
        m.numberOfStickers = (int) c[8][0];
        m.mediaStickerBytes = c[8][1];
        for (long[] cat : c) {
            m.numberOfMessages += (int) cat[0];
            m.overallSize += cat[1];
        }
        return m;
    }

    public synchronized void saveUsage(MediaItem jid, UsageModel model) { saved.put(jid, model); }

    public synchronized UsageModel getSavedUsage(MediaItem jid) { return saved.get(jid); }

    /** Deletes the chat's messages of those categories; the listeners hear of it on the main thread. */
    public void deleteMessages(MediaItem jid, Set<Integer> categories) {
        ChatRepository.getInstance().setDeleting(jid, true);
        synchronized (this) {
            long[][] c = chats.get(jid);
            if (c != null) for (int category : categories) c[category] = new long[2];
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ChatRepository.getInstance().setDeleting(jid, false);
            for (UsageListener l : listeners) l.onUsageChanged(jid, false);
        });
    }

    /** The chat's messages changed elsewhere: the listeners reload. */
    public void notifyChanged(MediaItem jid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UsageListener l : listeners) l.onUsageChanged(jid, true);
        });
    }

    public synchronized void clear() {
        chats.clear();
        saved.clear();
    }
}

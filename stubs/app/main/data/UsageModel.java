// Stand-in for the messenger's storage usage of one chat: message counts and bytes per category.
package app.main.data;

import java.io.Serializable;

public class UsageModel implements Serializable {
    public int numberOfMessages;
    public long overallSize;
    public int numberOfGifs;
    public long mediaGifBytes;
    public int numberOfTexts;
    public int numberOfAudios;
    public long mediaAudioBytes;
    public int numberOfImages;
    public long mediaImageBytes;
    public int numberOfVideos;
    public long mediaVideoBytes;
    public int numberOfContacts;
    public int numberOfDocuments;
    public long mediaDocumentBytes;
    public int numberOfLocations;
    public int numberOfStickers;
    public long mediaStickerBytes;
}

// Stand-in for the messenger's media data of a message: its file on this device, or null when not downloaded.
package app.core;

import java.io.File;

public class MediaData {
    public File file;

    public MediaData(File file) { this.file = file; }
}

// Stand-in for the messenger's media data: the media's file.
package com.lanvedor;

import java.io.File;

public class MediaData {
    public File file;

    public MediaData(File file) {
        this.file = file;
    }
}

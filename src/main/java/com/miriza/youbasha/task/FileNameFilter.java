package com.miriza.youbasha.task;

import java.io.File;
import java.io.FilenameFilter;

/** Picks a media folder's files: 0 every file, 1 the media to hide, 2 the media to show again. */
public class FileNameFilter implements FilenameFilter {

    private final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (!new File(dir, name).isFile()) return false;
        // media files: all but the folder's dot files (.nomedia and the like)
        return kind == 0 || !name.startsWith(".");
    }
}

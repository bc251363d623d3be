package com.miriza.youbasha.backuprestore;

import java.io.File;
import java.io.FileFilter;

/** Lists a folder's files for a task: 10 the plain files (no folders) of a cache. */
public class ListFileFilter implements FileFilter {

    private final int kind;

    public ListFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File f) {
        return f.isFile();
    }
}

package com.miriza.youbasha.filechooser.internals;

import java.io.File;
import java.text.DecimalFormat;

/** File name and size helpers of the file chooser. */
public class FileUtil {

    /** The file's extension with its dot (".txt"), "" when the name has none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The size in the largest unit that keeps it at least 1: "512 B", "1.5 KB", "2 MB". */
    public static String getReadableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + units[unit];
    }
}

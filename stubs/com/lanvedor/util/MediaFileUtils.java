// Stand-in for the messenger's media file helpers: file name extensions.
package com.lanvedor.util;

public class MediaFileUtils {
    /** "report.pdf" -> "pdf"; "" without one. */
    public static String getExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }
}

package com.miriza.youbasha.filechooser.internals;

import java.io.File;
import java.io.FileFilter;

public class ExtFileFilter implements FileFilter {

    String[] extensions;
    boolean showHidden, directoriesOnly;

    public ExtFileFilter() {
        this(false, false, new String[0]);
    }

    public ExtFileFilter(String... extensions) {
        this(false, false, extensions);
    }

    public ExtFileFilter(boolean directoriesOnly, boolean showHidden, String... extensions) {
        this.showHidden = showHidden;
        this.directoriesOnly = directoriesOnly;
        this.extensions = extensions;
    }

    // Decodes an obfuscated int constant.
    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int i1 = 0; i1 < is.length; i1++) {
            is[i1] ^= 0x27dc02b8;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (cs[i] ^ 0x46c94));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (cs[i] ^ 0x588238e2));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (cs[i] ^ 0xbc1a8b2c));
                        break;
                    }
                default:
                    {
                        builder.append((char) ~cs[i]);
                        break;
                    }
            }
        }
        return builder.toString();
    }

    @Override
    public boolean accept(File f) {
        // return false if I want to hide this file or directory
        if(!showHidden && f.isHidden()) return false;

        // return false if I only want to show directories and the file is regular file
        if(directoriesOnly && !f.isDirectory()) return false;

        // return true if there's no extension specified
        if(extensions == null || extensions.length == 0) return true;

        // return true if file is directory and directoriesOnly is false (implied)
        if(f.isDirectory()) return true;

        String ext = FileUtil.getExtension(f).replaceFirst("^\\.", "");
        for(String extension : extensions)
            if(ext.equalsIgnoreCase(extension))
                return true;

        return false;
    }
}

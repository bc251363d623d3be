package com.mivivio.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 checksums of downloaded files. */
public class MD5Checker {
    private static final long ONE_MB = 1024 * 1024;

    /**
     * Lower-case hex MD5 of the file's last 1 MB (the whole file when smaller); null when the
     * path is empty or the file can't be read.
     */
    public static String getFileMD5InLast1MB(String path) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            long start = Math.max(0, file.length() - ONE_MB);
            file.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = file.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}

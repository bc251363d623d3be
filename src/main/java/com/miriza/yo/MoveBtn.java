/*
 * A button that, when clicked, swaps two folders under the external storage root. If both linkDir
 * and targetDir exist, linkDir is renamed to a timestamped archive name, targetDir takes linkDir's
 * name, and a fixed list of entries is moved from a path that includes dirName to another path. A
 * toast then reports the outcome; if either folder is missing, nothing is renamed and a different
 * toast is shown. All three constructors call init, so the button is its own click listener
 * however it is created.
 */
package com.miriza.yo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.miriza.youbasha.task.utils;

import helper.GradientKeyHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class MoveBtn extends Button implements View.OnClickListener {

    public MoveBtn(Context context) {
        super(context);
        init();
    }

    public MoveBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These initializers run right after the superclass constructor and before init, so each
     * instance fixes its paths at construction.
     */
    private final String dirName = utils.dbsf(decode("").intern(), 1);
    private final File storageRoot = Environment.getExternalStorageDirectory();
    private File targetDir = new File(storageRoot, dirName);
    private File linkDir = new File(storageRoot, decode("").intern());

    public void init() {
        setOnClickListener(this);
    }

    // Decodes an obfuscated integer constant.
    private static int decodeInt(int value) {
        // Byte-wise XOR with this class's own constant, of which only the low byte affects the
        // result.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xfea9bdd8;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decode(String input) {
        StringBuilder fox = new StringBuilder();
        char[] chars = input.toCharArray();
        // Positions 0 to 2 XOR with per-position constants cut to 16 bits, and position 3 is
        // complemented.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    fox.append((char) (chars[i] ^ 0x1e584));
                    break;
                }
                case 1: {
                    fox.append((char) (chars[i] ^ 0x567673b8));
                    break;
                }
                case 2: {
                    fox.append((char) (chars[i] ^ 0xaba0abdd));
                    break;
                }
                default: {
                    fox.append((char) ~chars[i]);
                    break;
                }
            }
        }
        return fox.toString();
    }

    @Override
    public void onClick(View view) {
        // An English locale keeps the formatted time the same text whatever the device language.
        String time = new SimpleDateFormat(decode("").intern(), Locale.ENGLISH).format(new Date());
        String ext = decode("").intern();
        // Two clicks map to the same archive name only if the current time formats to the same
        // text.
        File archive = new File(storageRoot, ext + time + decode("").intern());
        if (linkDir.exists() && targetDir.exists()) {
            // linkDir must move aside first so targetDir can take its name. renameTo results are
            // not checked, so a failed step does not stop the later ones.
            linkDir.renameTo(archive);
            targetDir.renameTo(linkDir);
            String[] links = {
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern(),
                    decode("").intern()
            };

            // Each entry is moved from a path under dirName to a prefix that has the entry name
            // appended directly, without a separator.
            for (String link : links) {
                File old = new File(storageRoot, GradientKeyHelper.concat(new StringBuilder(decode("").intern()).append(File.separator).append(decode("").intern()).append(File.separator), dirName, link));
                File to = new File(storageRoot, decode("").intern() + File.separator + decode("").intern() + File.separator + decode("").intern() + link);
                old.renameTo(to);
            }

            GradientKeyHelper.showToast(decode("").intern(), getContext(), 1);
        } else {
            // This message is shown when either folder is missing, and nothing on disk changes.
            GradientKeyHelper.showToast(decode("").intern(), getContext(), 1);
        }
    }
}

/*
 * Shows a list of File objects as rows, each row a ViewGroup with title, subtitle and date
 * TextViews looked up by resource id through yo.getID. Each constructor passes the list to
 * ArrayAdapter and then calls init, which keeps the same list reference and builds the shared date
 * formatter from an optional pattern. getView lets ArrayAdapter inflate or reuse the row, colours
 * the three text views and fills them. A regular file gets its name, a file icon, its readable
 * size and its modification date. A directory gets a directory icon and no size, and a null entry
 * gets a fixed title and no date.
 */
package com.miriza.youbasha.filechooser.internals;

import X.DrawableHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miriza.yo.ColorStore;
import com.miriza.yo.yo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DirAdapter extends ArrayAdapter<File> {

    /**
     * Static, so every DirAdapter shares it. Each constructor call replaces it, and rows of all
     * existing adapters then format dates with the most recently given pattern.
     */
    static SimpleDateFormat dateFormat;
    /**
     * Holds the same reference passed to the super constructor; getView reads entries from here by
     * position.
     */
    List files;

    public DirAdapter(Context context, List<File> files, int layout) {
        // The text view id is resolved at runtime by name through yo.getID, where the third
        // constructor takes it as an argument.
        super(context, layout, yo.getID(decodeString("").intern(), decodeString("").intern()), files);
        init(files, null);
    }

    public DirAdapter(Context context, List<File> files, int layout, String pattern) {
        super(context, layout, yo.getID(decodeString("").intern(), decodeString("").intern()), files);
        init(files, pattern);
    }

    public DirAdapter(Context context, List<File> files, int layout, int textViewResourceId) {
        super(context, layout, textViewResourceId, files);
        init(files, null);
    }

    private void init(List<File> files, String pattern) {
        // A null, empty or whitespace-only pattern falls back to a default format; otherwise the
        // trimmed pattern is used, so " dd/MM/yyyy " becomes "dd/MM/yyyy". An invalid pattern
        // makes this constructor throw IllegalArgumentException. Locale.ENGLISH keeps month and
        // day names in English whatever the device locale.
        dateFormat = new SimpleDateFormat(pattern == null || "".equals(pattern.trim())
                ? decodeString("").intern()
                : pattern.trim(), Locale.ENGLISH);
        this.files = files;
    }

    // Decodes an obfuscated int constant.
    private static int decodeInt(int i) {
        // Splits the argument into its four bytes, lowest first, XORs each with the same constant
        // and packs them back in order. Each byte is masked with 0xff when repacked, so only the
        // constant's low byte changes the result.
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int i1 = 0; i1 < is.length; i1++) {
            is[i1] ^= 0xd886eb4b;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        // Each character is XORed with one of three keys chosen by its index modulo 4, and every
        // fourth character is bit-inverted instead. The cast to char keeps only the low 16 bits of
        // each result.
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (cs[i] ^ 0x2e0fa));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (cs[i] ^ 0x56cce0e5));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (cs[i] ^ 0xe2890bff));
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
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter inflates the layout or reuses convertView; the cast requires the row's root
        // view to be a ViewGroup.
        ViewGroup ret = (ViewGroup) super.getView(position, convertView, parent);
        if (ret == null) return null;

        // set text and icon views
        TextView title = ret.findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));
        // Colours are set on every call, because a recycled row keeps whatever a previous position
        // left on it.
        title.setTextColor(ColorStore.getPrimaryTextColor());
        TextView subtitle = ret.findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));
        subtitle.setTextColor(ColorStore.getPrimaryTextColor());
        TextView itemDate = ret.findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));
        itemDate.setTextColor(ColorStore.getPrimaryTextColor());

        // Reset to visible first, since a reused row may have had its date hidden by an earlier
        // directory or null entry.
        itemDate.setVisibility(View.VISIBLE);

        // A null element is allowed and handled by the last branch below.
        File file = (File) files.get(position);
        if (file != null) {
            // if file is not directory
            if (!file.isDirectory()) {
                // display file icon
                title.setText(((File) files.get(position)).getName());
                title.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(getContext(), yo.getID(decodeString("").intern(), decodeString("").intern())), null, null, null);
                // display file size
                subtitle.setText(FileUtil.getReadableFileSize(file.length()));
                // display last modified date
                itemDate.setText(dateFormat.format(new Date(file.lastModified())));
            }
            // if file is directory
            else {
                // display directory icon
                title.setText(((File) files.get(position)).getName());
                title.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(getContext(), yo.getID(decodeString("").intern(), decodeString("").intern())), null, null, null);
                // Clears any size text left over from a recycled file row.
                subtitle.setText("");
                // A directory whose trimmed name equals one fixed name has its date hidden; every
                // other directory shows its modification date.
                if (!((File) files.get(position)).getName().trim().equals(decodeString("").intern())) {
                    // display last modified date
                    itemDate.setText(dateFormat.format(new Date(file.lastModified())));
                } else {
                    itemDate.setVisibility(View.GONE);
                }
            }
        }
        else {
            // A null entry gets a fixed title, the directory icon and no date line.
            title.setText(decodeString("").intern());
            // display directory icon
            title.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(getContext(), yo.getID(decodeString("").intern(), decodeString("").intern())), null, null, null);
            itemDate.setVisibility(View.GONE);
        }
        return ret;
    }
}

/*
 * A single shared click listener writes the bitmap of the clicked image view to a timestamped PNG
 * in the public pictures directory and shows a toast when that fails.
 */
package com.miriza.yo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/** Saves previewed media to the pictures folder. */
public class MediaSaver {

    public static class SaveClickListener implements View.OnClickListener {
        public static final SaveClickListener INSTANCE = new SaveClickListener();

        /** Saves the image the clicked view shows as a PNG. */
        @Override
        public void onClick(View view) {
            // Clicks on other views, and images whose drawable is not a BitmapDrawable, are
            // ignored silently, with no toast.
            if (!(view instanceof ImageView)) return;
            Drawable d = ((ImageView) view).getDrawable();
            if (!(d instanceof BitmapDrawable)) return;
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result of mkdirs is not checked; a directory that cannot be made shows up as a
            // failed open below.
            dir.mkdirs();
            boolean saved = false;
            // Millisecond timestamps keep file names distinct unless two saves fall in the same
            // millisecond; try-with-resources closes the stream even if compress throws.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "preview_" + System.currentTimeMillis() + ".png"))) {
                saved = ((BitmapDrawable) d).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception ignored) {
            }
            // saved stays false both when opening or writing throws and when compress returns
            // false, so either case shows the toast.
            if (!saved) {
                Toast.makeText(view.getContext(), "Could not save picture", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

package torvonex.icerikler.ikonlar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/** Files the Aero mod reads from storage. */
public class Dosya {

    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The image at path, shrunk by powers of two while both sides stay at least the given size;
     * null when there is no image there.
     */
    public static Bitmap decodeSampleBitmapFromPath(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Loads an image from a URL into an ImageView on a background task, checking a process-wide LRU
 * memory cache before downloading over HTTP. load tags the view with its loader, so when several
 * loads target one view only the latest one's bitmap is shown. The view is held weakly. A download
 * that fails or decodes to null leaves the view unchanged and is not cached.
 */
package com.melrarex.client.figo.lib.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapAsyncLoader extends AsyncTask<Void,Void,Bitmap> {

    private static final String TAG = BitmapAsyncLoader.class.getSimpleName();
    /**
     * Held weakly so a pending task does not keep a discarded view alive; onPostExecute skips the
     * view if it has been collected.
     */
    private WeakReference<ImageView> imageViewRef;
    private String data;

    public BitmapAsyncLoader(ImageView imageView,String data) {
        imageViewRef = new WeakReference<>(imageView);
        this.data = data;
    }

    public static void load(ImageView imageView, String url){
        BitmapAsyncLoader loader = new BitmapAsyncLoader(imageView, url);
        // The tag must be set before execute, because shouldTaskDisplay compares against it when
        // the result arrives.
        imageView.setTag(loader);
        loader.execute();
    }

    private boolean shouldTaskDisplay(ImageView imageView) {
        return imageView.getTag() == this;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = ImageCache.getInstance().get(data);
        if(bitmap == null) {
            bitmap = BitmapDownloader.loadBitmap(data);
            // LruCache does not accept null values
            if(bitmap != null) {
                ImageCache.getInstance().put(data,bitmap);
            }
        }
        Log.d(TAG, "doInBackground:" + data);
        return bitmap;
    }

    public String getData() {
        return data;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A cancelled task's result is dropped, so it never reaches the view.
        if(isCancelled()) {
            bitmap = null;
        }
        ImageView imageView = imageViewRef.get();
        if(imageView != null && bitmap != null) {
            if(shouldTaskDisplay(imageView)) {
                Log.d(TAG,"can show");
                imageView.setImageBitmap(bitmap);
            } else {
                Log.d(TAG,"can not shown");
            }
        } else {
            Log.d(TAG,"imageView is null");
        }
    }

    private static class ImageCache extends LruCache<String,Bitmap> {

        private static ImageCache instance;

        private ImageCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are sized in bytes, so the cache limit is a byte budget rather than an entry
            // count.
            return value.getByteCount();
        }

        public static ImageCache getInstance() {
            if(instance == null) {
                // The limit is 4% of the runtime's current total heap. For example, a 64 MB total
                // gives a cache of about 2.56 MB of bitmaps.
                int cacheSize = (int) (Runtime.getRuntime().totalMemory() * 4 / 100);
                instance = new ImageCache(cacheSize);
            }
            return instance;
        }


    }

    private static class BitmapDownloader {

        public static Bitmap loadBitmap(String url) {
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                in = conn.getInputStream();
                byte[] buffer = new byte[1024];
                out = new ByteArrayOutputStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole body is read into memory in 1 KB chunks before decoding. Any exception
                // falls through to a null result.
                return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().length);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(in != null) {
                        in.close();
                    }
                    if(out != null) {
                        out.close();
                    }
                } catch(Throwable t) {

                }
            }
            return null;
        }
    }

}

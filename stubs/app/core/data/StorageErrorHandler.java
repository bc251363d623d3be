// Stand-in for the messenger's database error handler (all its names): logs the error kind.
package app.core.data;

import com.lanvedor.util.Log;

public class StorageErrorHandler {
    public static final StorageErrorHandler INSTANCE = new StorageErrorHandler();
    public int lastError;

    /** 1: the disk failed while reading. */
    public void onError(int kind) {
        lastError = kind;
        Log.e("storage error " + kind);
    }
}

// Stand-in for the MEGA cloud sign-in: MEGA can't be reached here, so every sign-in fails.
package b;

import android.os.Handler;
import android.os.Looper;

import com.mivivio.backuprestore.mega.g_2;

public class j_2 {
    /** Signs in with email and password; the answer comes later on the main thread: always a failure. */
    public static void a(String email, String password, g_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}

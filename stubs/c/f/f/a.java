// Stand-in for the obfuscated androidx CancellationSignal: hands on to the platform one.
package c.f.f;

import android.os.CancellationSignal;

public class a {
    public final CancellationSignal signal = new CancellationSignal();

    /** cancel() */
    public void a() { signal.cancel(); }

    /** isCanceled() */
    public boolean b() { return signal.isCanceled(); }
}

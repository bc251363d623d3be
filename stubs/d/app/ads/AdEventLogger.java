// Stand-in for the messenger's ad event log: records each event (ad id and action) for a run or test to read back.
package d.app.ads;

import java.util.ArrayList;
import java.util.List;

import com.lanvedor.util.Log;

public class AdEventLogger {
    private static final AdEventLogger INSTANCE = new AdEventLogger();
    public final List<String> events = new ArrayList<>();

    public static AdEventLogger getInstance() { return INSTANCE; }

    public void log(StatusAd ad, String action) {
        events.add(ad.id + " " + action);
        Log.i("ad event " + ad.id + " " + action);
    }
}

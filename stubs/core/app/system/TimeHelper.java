// Stand-in for the messenger's server-to-device time conversion: the offset the run gives (0 here).
package core.app.system;

public class TimeHelper {
    private static final TimeHelper INSTANCE = new TimeHelper();
    public long serverOffsetMs;

    public static TimeHelper getInstance() { return INSTANCE; }

    public long toDeviceTime(long serverTime) { return serverTime + serverOffsetMs; }
}

// Stand-in for the messenger's server-given limits and feature flags (all names the screens use).
package app.core;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public static int maxParticipants = 256;
    public static int broadcastRecipientLimit = 256;
    public static int maxListRecipients = 256;
    public static boolean superAdminEnabled = true;
    public static boolean thirdActionEnabled;
    /** The largest video sent, in MB. */
    public static int maxVideoSizeMb = 16;
    /** The longest video sent, in ms. */
    public int maxTrimDuration = 180000;
    /** The suspicious-link warnings (a server flag, off). */
    public static boolean suspiciousLinksEnabled;
    /** The "ignore archived chats" feature, set by the run. */
    public boolean ignoreArchivedEnabled;

    public static AppConfig getInstance() { return INSTANCE; }

    public long getMaxTrimDuration() { return maxTrimDuration; }

    public boolean isEnabled() { return ignoreArchivedEnabled; }

    public static int getGroupSizeLimit() { return maxParticipants; }

    public static boolean isThirdActionEnabled() { return thirdActionEnabled; }
}

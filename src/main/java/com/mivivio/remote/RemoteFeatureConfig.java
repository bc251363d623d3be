package com.mivivio.remote;

/** Features the remote config can switch off. */
public class RemoteFeatureConfig {
    public static final String KEY_HIGHLIGHT_DISABLED = "highlight_disabled";
    private static final RemoteFeatureConfig sInstance = new RemoteFeatureConfig();

    public static RemoteFeatureConfig getInstance() {
        return sInstance;
    }

    /** HighLight status sync is on unless the remote config says "true" here. */
    public boolean isHighLightDisabled() {
        return RemoteConfig.getInstance().getBoolean(KEY_HIGHLIGHT_DISABLED, false);
    }
}

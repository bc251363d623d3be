// Stand-in for the messenger's ad media downloader: the ad server cannot be reached, so it fetches nothing.
package d.app.ads;

public class AdDownloader {
    private static final AdDownloader INSTANCE = new AdDownloader();

    public static AdDownloader getInstance() { return INSTANCE; }
}

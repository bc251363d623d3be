// Stand-in for the HighLight partner SDK's ad bean: a promotion text (with "[name]"), the friend's number (sn) and the daily bubble plan.
package mobi.highlight.sdk.bean;

public class Ad {
    private String content;
    private String sn;
    private EveryDayAd everyDayAd;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getSn() { return sn; }

    public void setSn(String sn) { this.sn = sn; }

    public EveryDayAd getEveryDayAd() { return everyDayAd; }

    public void setEveryDayAd(EveryDayAd everyDayAd) { this.everyDayAd = everyDayAd; }
}

// Stand-in for the HighLight partner SDK's daily bubble plan: a strategy per weekday ("1" Monday .. "7" Sunday), avatar URLs and titles by id.
package mobi.highlight.sdk.bean;

import java.util.Map;

public class EveryDayAd {
    private Map<String, OneDayStrategy> strategies;
    private Map<String, String> avatars;
    private Map<String, String> titles;

    public Map<String, OneDayStrategy> getStrategies() { return strategies; }

    public void setStrategies(Map<String, OneDayStrategy> strategies) { this.strategies = strategies; }

    public Map<String, String> getAvatars() { return avatars; }

    public void setAvatars(Map<String, String> avatars) { this.avatars = avatars; }

    public Map<String, String> getTitles() { return titles; }

    public void setTitles(Map<String, String> titles) { this.titles = titles; }
}

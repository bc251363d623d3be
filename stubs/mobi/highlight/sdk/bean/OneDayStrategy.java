// Stand-in for the HighLight partner SDK's plan of one weekday: the avatar and title ids to pick from.
package mobi.highlight.sdk.bean;

import java.util.List;

public class OneDayStrategy {
    private List<String> avatarIds;
    private List<String> titleIds;

    public List<String> getAvatarIds() { return avatarIds; }

    public void setAvatarIds(List<String> avatarIds) { this.avatarIds = avatarIds; }

    public List<String> getTitleIds() { return titleIds; }

    public void setTitleIds(List<String> titleIds) { this.titleIds = titleIds; }
}

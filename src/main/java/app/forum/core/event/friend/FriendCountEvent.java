/*
 * Carries two counts as strings, fixed at construction since there are no setters; receivers read
 * them through the getters.
 */
package app.forum.core.event.friend;

/**
 * Bus event carrying the fans and follows counts for the friends screen's tab titles; an empty
 * count means that tab is left unchanged.
 */
public class FriendCountEvent {

    /**
     * Kept exactly as given; nothing here parses or checks the text.
     */
    private String fansCount;
    private String followsCount;

    public FriendCountEvent(String fansCount, String followsCount) {
        this.fansCount = fansCount;
        this.followsCount = followsCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowsCount() {
        return followsCount;
    }
}

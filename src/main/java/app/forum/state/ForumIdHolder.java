/*
 * Wraps one int forum id that is fixed in the constructor and has no setter, though the field is
 * public.
 */
package app.forum.state;

public class ForumIdHolder {
    public int forumId;

    public ForumIdHolder(int forumId) {
        this.forumId = forumId;
    }

    public int getForumId() {
        return forumId;
    }
}

/*
 * Declares a class with one public method, getForumTitle, declared to return a String.
 */
package app.forum.state;

public class ForumTitleProvider {
    public String getForumTitle() {
        throw null;
    }
}

/*
 * Tells list screens the new comment count of the post at a given list position.
 */
package shared.forum.app.state;

/**
 * Bus event: the pai post at a list position now has this many comments.
 */
public class PaiCommentCountEvent {

    /**
     * The fields are public and also have getters; either way reads the same values.
     */
    public int position;
    public int commentCount;

    public PaiCommentCountEvent(int position, int commentCount) {
        this.position = position;
        this.commentCount = commentCount;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentCount() {
        return commentCount;
    }
}

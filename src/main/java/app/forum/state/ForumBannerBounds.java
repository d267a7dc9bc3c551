/*
 * Carries a title and left, top and right int edges, and each one is set and read through its own
 * accessor pair.
 */
package app.forum.state;

public class ForumBannerBounds {
    public String title;
    /**
     * The edges default to 0 and the title to null until their setters are called.
     */
    public int left;
    public int top;
    public int right;

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public String getTitle() {
        return title;
    }

    public int getLeft() {
        return left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void applyDuration(long duration) {
    }
}

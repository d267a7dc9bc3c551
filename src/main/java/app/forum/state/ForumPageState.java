/*
 * Holds one mutable int page number that starts at 0.
 */
package app.forum.state;

public class ForumPageState {
    public int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

/*
 * Carries one int page, set at construction and returned by getPage.
 */
package app.state.event;

public class PageEvent {

    public int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}

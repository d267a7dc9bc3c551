/*
 * Mutable holder for one int page number, which stays 0 until setPage.
 */
package app.state;

public class PageState {

    public int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}

/*
 * Holds the current Scrollable page, replaced through setCurrentScrollable, and answers isTop from
 * that page's scrolling view.
 */
package lib.base.core.scroll;

import android.view.View;

/**
 * Knows the page that a ScrollableLayout currently shows under its header, so the layout can ask
 * whether that page's content is scrolled to its top.
 */
public class ScrollableHelper {

    /** A page of a ScrollableLayout: gives the view that scrolls its content. */
    public interface Scrollable {
        View getScrollableView();
    }

    private Scrollable current;

    public void setCurrentScrollable(Scrollable scrollable) {
        this.current = scrollable;
    }

    /** Whether the current page's content can't scroll up any further (or there is none). */
    public boolean isTop() {
        View view = current == null ? null : current.getScrollableView();
        // canScrollVertically(-1) is false once the view cannot scroll further up. A missing page
        // or a missing view also counts as the top.
        return view == null || !view.canScrollVertically(-1);
    }
}

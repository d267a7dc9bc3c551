package scrollable.layout.page;

/**
 * A page shown under a scrolling header, which asks it whether its content can scroll further.
 */
public interface PageContent {

    /** Whether the content can scroll further in direction (negative up, positive down). */
    boolean canScrollVertically(int direction);
}

/*
 * Event naming, by an int, which lists should reload.
 */
package app.state;

/**
 * Posted on the bus to make lists reload; the type says which (1 for the rankings).
 */
public class RefreshEvent {

    /**
     * Which lists reload; 1 means the rankings.
     */
    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

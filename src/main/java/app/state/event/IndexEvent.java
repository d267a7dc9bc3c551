/*
 * Carries one int index, set at construction and returned by getIndex.
 */
package app.state.event;

public class IndexEvent {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}

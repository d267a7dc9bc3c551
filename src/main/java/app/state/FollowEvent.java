/*
 * Carries one int index, given at construction and read through getIndex.
 */
package app.state;

public class FollowEvent {
    public int index;

    public FollowEvent(int index) {
        super();
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

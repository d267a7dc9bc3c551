/*
 * Carries the int position that EventPoster.postPositionEvent posts on the bus.
 */
package app.state;

public class ItemRemoveEvent {

    public int position;

    public ItemRemoveEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

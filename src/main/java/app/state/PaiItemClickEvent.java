/*
 * Event carrying a list position and the state the click set; both are set in the constructor.
 */
package app.state;

/**
 * Posted when an item of a pai list is clicked (liked): its position and its new click state.
 */
public class PaiItemClickEvent {

    /**
     * Index of the clicked item in its list.
     */
    public int position;
    /**
     * The item's click state after the click.
     */
    public int clickState;

    public PaiItemClickEvent(int position, int clickState) {
        this.position = position;
        this.clickState = clickState;
    }

    public int getPosition() {
        return position;
    }

    public int getClickState() {
        return clickState;
    }
}

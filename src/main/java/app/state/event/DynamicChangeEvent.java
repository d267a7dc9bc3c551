/*
 * Mutable index and enabled flag. EventPoster.postToggleEvent fills them from its position and
 * selected arguments before posting.
 */
package app.state.event;

public class DynamicChangeEvent {

    public boolean enabled;

    public int index;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}

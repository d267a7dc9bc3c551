/*
 * Mutable holder for one visible flag, which stays false until setVisible runs.
 */
package app.state.event;

public class VisibilityEvent {

    public boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}

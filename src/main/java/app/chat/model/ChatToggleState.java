/*
 * Holds a visibility flag that is set by the constructor and returned by isVisible.
 */
package app.chat.model;

public class ChatToggleState {

    public boolean visible;

    public ChatToggleState(boolean visible, String label, int source) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

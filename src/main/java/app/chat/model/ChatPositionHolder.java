/*
 * Wraps a single int position, set at construction and readable through the public field or the
 * getter.
 */
package app.chat.model;

public class ChatPositionHolder {
    public int position;

    public ChatPositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

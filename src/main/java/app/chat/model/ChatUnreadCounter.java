/*
 * Wraps a single unread count, set at construction and returned by getUnread.
 */
package app.chat.model;

public class ChatUnreadCounter {

    public int unread;

    public ChatUnreadCounter(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}

/*
 * Holds an enabled flag, a name and a count, all set by one constructor and exposed both as public
 * fields and through getters.
 */
package app.chat.model;

public class ChatGroupStatus {

    /**
     * These fields are public and not final, so callers can change them after construction, and
     * the getters then return the new values.
     */
    public boolean enabled;
    public String name;
    public int count;

    public ChatGroupStatus(boolean enabled, String name, int count) {
        this.enabled = enabled;
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Event filled once by its constructor, with public fields and matching getters.
 */
package app.state.event;

/**
 * Posted on the bus when a greeting was picked in a greeting dialog: the tag of the screen that
 * opened the dialog, the user to greet and the id of the greeting.
 */
public class PaiGreetEvent {

    /**
     * Tag of the screen that opened the dialog, so only that screen acts on the greeting.
     */
    public String tag;
    public int userId;
    /**
     * Id of the picked greeting.
     */
    public int greetId;

    public PaiGreetEvent(String tag, int userId, int greetId) {
        this.tag = tag;
        this.userId = userId;
        this.greetId = greetId;
    }

    public String getTag() {
        return tag;
    }

    public int getUserId() {
        return userId;
    }

    public int getGreetId() {
        return greetId;
    }
}

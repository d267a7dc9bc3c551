/*
 * Carries an edited profile text and its field type. There is no constructor, so both values are
 * set through setters.
 */
package lib.forum.app.state.event;

/**
 * Bus event carrying an edited profile text (such as the declaration) and the type of field it is.
 */
public class DeclarationEvent {

    /**
     * This stays 0, and content stays null, until the setters are called.
     */
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

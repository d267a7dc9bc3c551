/*
 * Bus event carrying one public name string, set in the constructor.
 */
package lib.app.forum.event;

/**
 * Posted on the bus when back was pressed while the home channel panel was open, with the reason
 * ("click_back").
 */
public class NamedEvent {

    public String name;

    public NamedEvent(String name) {
        this.name = name;
    }
}

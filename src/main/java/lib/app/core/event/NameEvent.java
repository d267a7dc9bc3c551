/*
 * A bus payload whose only state is the public, mutable name given at construction.
 */
package lib.app.core.event;

/**
 * Posted on the bus when the home channel panel closed, with the reason ("click_close").
 */
public class NameEvent {

    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}

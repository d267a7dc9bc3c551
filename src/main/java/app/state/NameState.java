/*
 * Wraps one String name, set at construction and returned by getName.
 */
package app.state;

public class NameState {

    public String name;

    public NameState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}

/*
 * Carries one public String tag, set by the constructor and returned by getTag.
 */
package app.state;

public class BusEvent {

    public String tag;

    public BusEvent(String tag, String timeString) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

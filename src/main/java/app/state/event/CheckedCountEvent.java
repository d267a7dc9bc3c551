/*
 * Mutable pair of a checked flag and an int count, false and 0 by default. No rule links the two.
 */
package app.state.event;

public class CheckedCountEvent {

    public boolean checked;

    public int count;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}

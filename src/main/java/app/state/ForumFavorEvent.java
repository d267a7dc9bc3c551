/*
 * Mutable holder for a position, a checked flag and a count. Each has a getter and setter and
 * starts at 0 or false. setLabel, setLimit and setHint take values but have empty bodies, so they
 * leave all three fields unchanged.
 */
package app.state;

public class ForumFavorEvent {
    public int position;
    public boolean checked;
    public int count;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Empty body: no label is stored, and no getter exists to read one back.
     */
    public void setLabel(String label) {
    }

    public void setLimit(int limit) {
    }


    public void setHint(String hint) {
    }
}

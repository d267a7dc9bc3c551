/*
 * Holds one selected index that starts at -1, a value no list position can take, until setSelected
 * runs.
 */
package app.forum.state;

public class ForumSelectionState {
    public int selected = -1;
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

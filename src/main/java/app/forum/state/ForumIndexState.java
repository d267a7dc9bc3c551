/*
 * Holds one mutable int index that defaults to 0 and is read and written through accessors.
 */
package app.forum.state;

public class ForumIndexState {
  public int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

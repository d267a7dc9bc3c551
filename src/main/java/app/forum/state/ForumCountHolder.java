/*
 * Holds one mutable int count that defaults to 0 until setCount runs.
 */
package app.forum.state;

public class ForumCountHolder {
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

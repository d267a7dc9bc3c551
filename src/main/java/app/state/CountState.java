/*
 * Wraps a single int count, given at construction and returned by getCount.
 */
package app.state;

public class CountState {

    public int count;

    public CountState(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}

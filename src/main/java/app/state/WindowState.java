/*
 * Mutable window description holding low and high bounds, a current position, previous and next
 * markers, and an active flag. Nothing keeps current between low and high, and the class does not
 * derive previous or next from current. Callers set each value independently.
 */
package app.state;

public class WindowState {

    /**
     * Starts at -1 rather than 0, as next does, so getPrevious returns -1 until setPrevious runs.
     */
    public int previous = -1;

    public int next = -1;

    public int low;

    public int high;

    public int current;

    public boolean active;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public int getNext() {
        return next;
    }

    public int getPrevious() {
        return previous;
    }

    public boolean isActive() {
        return active;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setPrevious(int previous) {
        this.previous = previous;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

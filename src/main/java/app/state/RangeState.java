/*
 * Mutable bag of range bounds, index limits, three boolean flags and an offset, all public and
 * reached through getters and setters. Nothing checks that start is at most end or that minIndex
 * is at most maxIndex, so callers must keep those relations themselves. Booleans start false,
 * start, end and offset start 0, and the two index limits start at -1.
 */
package app.state;

public class RangeState {

    public int start;

    public int end;

    /**
     * Starts at -1 rather than 0, so getMinIndex returns -1 until setMinIndex runs; maxIndex below
     * follows the same rule.
     */
    public int minIndex = -1;

    public int maxIndex = -1;

    public boolean visible;

    public boolean selected;

    public boolean enabled;

    public int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getEnd() {
        return end;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * There is no setter for selected, so only a direct write to the public field can change this
     * result from false.
     */
    public boolean isSelected() {
        return selected;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Reads the same start field as getStart; for example, after setStart(5) both getBegin and
     * getStart return 5.
     */
    public int getBegin() {
        return start;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

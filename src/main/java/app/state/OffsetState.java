/*
 * Mutable holder for one int offset, which stays 0 until setOffset runs.
 */
package app.state;

public class OffsetState {

    public int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}

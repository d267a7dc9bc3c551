/*
 * Holds four public int edges of a rectangle, with a getter for each edge.
 */
package app.model.data;

public class RectBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public RectBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    /**
     * This constructor leaves bottom at Java's default 0, so getBottom returns 0 for such an
     * object.
     */
    public RectBounds(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
    }
}

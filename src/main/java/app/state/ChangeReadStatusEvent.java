/*
 * Extends StringHolder with three mutable int offsets: top, left and right. Each starts at 0 and
 * is read and written through a plain getter and setter pair. No check ties the three values
 * together, so any combination, negative values included, is kept as given.
 */
package app.state;

import app.base.StringHolder;

public class ChangeReadStatusEvent extends StringHolder {

    public int top = 0;

    public int left = 0;

    public int right = 0;

    public void setLeft(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getRight() {
        return right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }

}

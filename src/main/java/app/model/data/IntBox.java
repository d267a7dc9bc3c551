/*
 * Wraps a single int, readable through the public field or getValue.
 */
package app.model.data;

public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

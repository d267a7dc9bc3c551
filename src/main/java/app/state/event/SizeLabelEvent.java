/*
 * Mutable holder for a height, a width and a String label, each with a getter and setter. The
 * sizes start at 0 and the label at null, and nothing checks that the sizes are non-negative.
 */
package app.state.event;

public class SizeLabelEvent {

    public int height;

    public int width;

    public String label;

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}

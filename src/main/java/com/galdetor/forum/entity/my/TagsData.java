package com.galdetor.forum.entity.my;

/**
 * A profile tag, with the text color and background the label layout draws it in.
 */
public class TagsData {

    private int textColor;
    private int background;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}

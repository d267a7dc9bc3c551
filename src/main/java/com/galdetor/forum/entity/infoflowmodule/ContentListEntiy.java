package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the content list module (type 2201); style 1 shows it as a grid, style 2 as a list.
 */
public class ContentListEntiy {

    private int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}

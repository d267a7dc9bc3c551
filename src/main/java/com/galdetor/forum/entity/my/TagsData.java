/*
 * Combines a tag's data with the two drawing values the layout applies, so one object carries both
 * what to show and how to draw it.
 */
package com.galdetor.forum.entity.my;

/**
 * A profile tag (id, name, is_selected 1 when the user picked it), with the text color and
 * background the label layout draws it in.
 */
public class TagsData {

    private int id;
    private String name;
    /**
     * is_selected is an int, not a boolean. Only 1 means picked per the comment above, and an
     * unset value reads 0.
     */
    private int is_selected;
    /**
     * textColor and background are plain ints with no checks here, and both read 0 when unset.
     */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }
}

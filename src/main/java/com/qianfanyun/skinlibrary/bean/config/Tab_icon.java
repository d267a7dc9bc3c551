package com.qianfanyun.skinlibrary.bean.config;

/**
 * A bottom tab's icons (mipmap entry names) when selected and when not.
 */
public class Tab_icon {

    private String select;
    private String unselect;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getUnselect() {
        return unselect;
    }

    public void setUnselect(String unselect) {
        this.unselect = unselect;
    }
}

package com.qianfanyun.skinlibrary.bean.config;

/**
 * One entrance of the skin config: an icon (a mipmap entry name), its text, an optional tint and
 * the link it opens. The setters return this so that code can build entrances in one line.
 */
public class Entrance {

    private String icon;
    private String text;
    private String direct;
    private String tintColor;

    public String getIcon() {
        return icon;
    }

    public Entrance setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getText() {
        return text;
    }

    public Entrance setText(String text) {
        this.text = text;
        return this;
    }

    public String getDirect() {
        return direct;
    }

    public Entrance setDirect(String direct) {
        this.direct = direct;
        return this;
    }

    public String getTintColor() {
        return tintColor;
    }

    public Entrance setTintColor(String tintColor) {
        this.tintColor = tintColor;
        return this;
    }
}

package com.qianfanyun.skinlibrary.bean.config;

/**
 * Left part of a page's title bar in the skin config; left_option says what it shows (100 is a
 * back button).
 */
public class Left {

    private int left_option;

    public int getLeft_option() {
        return left_option;
    }

    public Left setLeft_option(int left_option) {
        this.left_option = left_option;
        return this;
    }
}

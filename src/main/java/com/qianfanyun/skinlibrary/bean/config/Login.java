package com.qianfanyun.skinlibrary.bean.config;

/**
 * Login page settings of the skin config: its style ("1" is drawn over a full-screen picture,
 * "2" is the plain page).
 */
public class Login {

    private String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}

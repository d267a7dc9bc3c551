package com.qianfanyun.skinlibrary.bean.config;

/**
 * Icons (mipmap entry names) used all over the app: the loading animation, the empty-list picture
 * and the picture asking to log in.
 */
public class Global_icon {

    private Loading_logo loading_logo;
    private String empty;
    private String go_login;

    public Loading_logo getLoading_logo() {
        return loading_logo;
    }

    public void setLoading_logo(Loading_logo loading_logo) {
        this.loading_logo = loading_logo;
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public String getGo_login() {
        return go_login;
    }

    public void setGo_login(String go_login) {
        this.go_login = go_login;
    }
}

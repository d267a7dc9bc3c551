package com.qianfanyun.skinlibrary.bean.config;

/**
 * Base settings of the skin config: the logo under the start ad (empty for none), the login page
 * and the pictures of the guide shown at first start.
 */
public class Base_setting {

    private String app_start_ad_logo_bottom;
    private Login login;
    private App_guide_img app_guide_img;

    public String getApp_start_ad_logo_bottom() {
        return app_start_ad_logo_bottom;
    }

    public void setApp_start_ad_logo_bottom(String app_start_ad_logo_bottom) {
        this.app_start_ad_logo_bottom = app_start_ad_logo_bottom;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public App_guide_img getApp_guide_img() {
        return app_guide_img;
    }

    public void setApp_guide_img(App_guide_img app_guide_img) {
        this.app_guide_img = app_guide_img;
    }
}

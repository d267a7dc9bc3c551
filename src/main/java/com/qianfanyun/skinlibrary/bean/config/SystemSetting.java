package com.qianfanyun.skinlibrary.bean.config;

/**
 * System settings of the skin config (its "system" object): the login mode (2 logs in with
 * WeChat), the order of the pay ways ("ali", "wx", "balance") and of the share targets (their
 * shown names).
 */
public class SystemSetting {

    private int login_mode;
    private String[] pay_order;
    private String[] share_order;

    public int getLogin_mode() {
        return login_mode;
    }

    public void setLogin_mode(int login_mode) {
        this.login_mode = login_mode;
    }

    public String[] getPay_order() {
        return pay_order;
    }

    public void setPay_order(String[] pay_order) {
        this.pay_order = pay_order;
    }

    public String[] getShare_order() {
        return share_order;
    }

    public void setShare_order(String[] share_order) {
        this.share_order = share_order;
    }
}

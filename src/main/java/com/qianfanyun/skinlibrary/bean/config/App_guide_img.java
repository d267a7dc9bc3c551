package com.qianfanyun.skinlibrary.bean.config;

/**
 * The guide pictures shown at first start (empty for no guide).
 */
public class App_guide_img {

    private String[] start_guide_normal;

    public String[] getStart_guide_normal() {
        return start_guide_normal;
    }

    public void setStart_guide_normal(String[] start_guide_normal) {
        this.start_guide_normal = start_guide_normal;
    }
}

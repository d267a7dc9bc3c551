package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * Floating button of a page in the skin config. Type 3 is one button (icon, tint bg_color, link);
 * type 2 is a menu that opens entrance_list on a button of aggregation_bg_color.
 */
public class FloatEntrance {

    private int type;
    private String icon;
    private String bg_color;
    private String direct;
    private String aggregation_bg_color;
    private List<Entrance> entrance_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getAggregation_bg_color() {
        return aggregation_bg_color;
    }

    public void setAggregation_bg_color(String aggregation_bg_color) {
        this.aggregation_bg_color = aggregation_bg_color;
    }

    public List<Entrance> getEntrance_list() {
        return entrance_list;
    }

    public void setEntrance_list(List<Entrance> entrance_list) {
        this.entrance_list = entrance_list;
    }
}

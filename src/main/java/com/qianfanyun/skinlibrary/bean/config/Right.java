package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * Right part of a page's title bar in the skin config: entrances shown flat in the bar, entrances
 * listed in a drop-down, and the icon that opens that drop-down.
 */
public class Right {

    private List<Entrance> flat_entrances;
    private List<Entrance> list_entrances;
    private String take_up_icon;

    public List<Entrance> getFlat_entrances() {
        return flat_entrances;
    }

    public Right setFlat_entrances(List<Entrance> flat_entrances) {
        this.flat_entrances = flat_entrances;
        return this;
    }

    public List<Entrance> getList_entrances() {
        return list_entrances;
    }

    public Right setList_entrances(List<Entrance> list_entrances) {
        this.list_entrances = list_entrances;
        return this;
    }

    public String getTake_up_icon() {
        return take_up_icon;
    }

    public Right setTake_up_icon(String take_up_icon) {
        this.take_up_icon = take_up_icon;
        return this;
    }
}

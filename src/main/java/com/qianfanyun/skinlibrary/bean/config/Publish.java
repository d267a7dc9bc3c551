package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * The publish tab of the skin config: its icon, and either a list of publish entrances to choose
 * from (type 1) or one link to open (direct).
 */
public class Publish {

    private int type;
    private String icon;
    private String direct;
    private List<Entrance> publish_list;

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

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<Entrance> getPublish_list() {
        return publish_list;
    }

    public void setPublish_list(List<Entrance> publish_list) {
        this.publish_list = publish_list;
    }
}

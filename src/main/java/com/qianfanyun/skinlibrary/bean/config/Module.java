package com.qianfanyun.skinlibrary.bean.config;

/**
 * One page of the main screen in the skin config (a bottom tab): its type, tab name and icons,
 * status bar icon colour ("black" or "white"), publish button (show_publish 1 with publish_icon),
 * the publish choices of a "publish" tab, the link of a "define" tab, its floating button and
 * its title bar (left, center, right).
 */
public class Module {

    private String type;
    private String tab_name;
    private Tab_icon tab_icon;
    private String statusbar_icon_color;
    private int show_publish;
    private String publish_icon;
    private Publish publish;
    private int define_direct_type;
    private String define_direct_url;
    private FloatEntrance float_entrance;
    private Left left;
    private Center center;
    private Right right;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public Tab_icon getTab_icon() {
        return tab_icon;
    }

    public void setTab_icon(Tab_icon tab_icon) {
        this.tab_icon = tab_icon;
    }

    public String getStatusbar_icon_color() {
        return statusbar_icon_color;
    }

    public void setStatusbar_icon_color(String statusbar_icon_color) {
        this.statusbar_icon_color = statusbar_icon_color;
    }

    public int isShow_publish() {
        return show_publish;
    }

    public void setShow_publish(int show_publish) {
        this.show_publish = show_publish;
    }

    public String getPublish_icon() {
        return publish_icon;
    }

    public void setPublish_icon(String publish_icon) {
        this.publish_icon = publish_icon;
    }

    public Publish getPublish() {
        return publish;
    }

    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    public int getDefine_direct_type() {
        return define_direct_type;
    }

    public void setDefine_direct_type(int define_direct_type) {
        this.define_direct_type = define_direct_type;
    }

    public String getDefine_direct_url() {
        return define_direct_url;
    }

    public void setDefine_direct_url(String define_direct_url) {
        this.define_direct_url = define_direct_url;
    }

    public FloatEntrance getFloat_entrance() {
        return float_entrance;
    }

    public void setFloat_entrance(FloatEntrance float_entrance) {
        this.float_entrance = float_entrance;
    }

    public Left getLeft() {
        return left;
    }

    public void setLeft(Left left) {
        this.left = left;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }
}

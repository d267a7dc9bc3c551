package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * Layout of the main screen in the skin config: its pages (one per bottom tab) and the tab bar.
 */
public class Layout_setting {

    private List<Module> modules;
    private Tab tab;

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public Tab getTab() {
        return tab;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }
}

package com.qianfanyun.skinlibrary.bean.config;

/**
 * Other settings of the skin config: the default font size step (0 to 3), system settings,
 * the names the app gives things, and the shared icons.
 */
public class Other_setting {

    private int font_size_flag;
    private SystemSetting system;
    private Copywriting copywriting;
    private Global_icon global_icon;

    public int getFont_size_flag() {
        return font_size_flag;
    }

    public void setFont_size_flag(int font_size_flag) {
        this.font_size_flag = font_size_flag;
    }

    public SystemSetting getSystem() {
        return system;
    }

    public void setSystem(SystemSetting system) {
        this.system = system;
    }

    public Copywriting getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(Copywriting copywriting) {
        this.copywriting = copywriting;
    }

    public Global_icon getGlobal_icon() {
        return global_icon;
    }

    public void setGlobal_icon(Global_icon global_icon) {
        this.global_icon = global_icon;
    }
}

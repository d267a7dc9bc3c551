/*
 * Wraps a BaseSettingDataEntity with an int ret and a String text; all three are public fields
 * with plain getters and setters, so data reads null until set.
 */
package com.galdetor.forum.entity.home;

public class BaseSettingEntity {

    public int ret;
    public String text;
    public BaseSettingDataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BaseSettingDataEntity getData() {
        return data;
    }

    public void setData(BaseSettingDataEntity data) {
        this.data = data;
    }

}

/*
 * Holds one thread row: its id, title, description, time text, attachment count and list, direct
 * string and publish state. All of these are set and read through plain accessors. Nothing links
 * the fields, so a caller that builds a row locally must fill each one itself.
 */
package com.galdetor.forum.entity.infoflowmodule;

import com.galdetor.forum.entity.home.InfoFlowEntity;
import java.util.List;

/**
 * One thread row of the info flow (types 109, 111-114): also built locally for a post that is still
 * being sent, with publishState telling how far it got.
 */
public class InfoFlowListEntity {

    private int id;
    private String title;
    private String desc;
    private String time_text;
    /**
     * Stored apart from attaches. Setting the list does not update this count, so the two can
     * differ unless both are set together.
     */
    private int attach_num;
    /**
     * Null until set. The getter returns this same list, not a copy, so edits to it show up in the
     * row.
     */
    private List<InfoFlowEntity.AttacheEntity> attaches;
    private String direct;
    /**
     * Null for rows that never had a state set. Any other value is exactly the string the caller
     * stored, with no check against a fixed set.
     */
    private String publishState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public List<InfoFlowEntity.AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<InfoFlowEntity.AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }
}

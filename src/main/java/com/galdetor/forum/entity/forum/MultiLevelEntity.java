/*
 * A Serializable pair of an option id and its display text, with no logic.
 */
package com.galdetor.forum.entity.forum;

import java.io.Serializable;

/**
 * One option of a choice field of a forum's sort type: its id and its text.
 */
public class MultiLevelEntity implements Serializable {

    /**
     * Kept as text, not parsed as a number.
     */
    private String optionid;
    private String content;

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

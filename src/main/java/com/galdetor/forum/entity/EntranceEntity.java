/*
 * Lets the grid hold the cancel item and the real entrances in one list. For the cancel item,
 * entrance stays null unless it is set.
 */
package com.galdetor.forum.entity;

import com.qianfanyun.skinlibrary.bean.config.Entrance;

/**
 * One item of the publish dialog's grid: the configured publish entrance and whether it is the
 * cancel item.
 */
public class EntranceEntity {

    /**
     * False by default, so an item counts as an entrance unless setCancel(true) is called.
     */
    private boolean cancel;
    private Entrance entrance;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }
}

package com.wangjing.dbhelper.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One item a user viewed, a row of the view history table; the id grows with each new item.
 */
@Entity
public class ViewHistoryItemEntity {

    @Id(autoincrement = true)
    private Long id;
    private int uid;

    public ViewHistoryItemEntity(Long id, int uid) {
        this.id = id;
        this.uid = uid;
    }

    public ViewHistoryItemEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

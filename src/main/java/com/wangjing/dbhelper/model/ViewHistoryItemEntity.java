/*
 * A greenDAO entity with one row per viewed item. Each row records the viewing user's uid, so one
 * table can hold several users' histories. Rows are told apart only by the auto-assigned id, so
 * viewing the same item twice adds a second row unless the caller updates the first.
 */
package com.wangjing.dbhelper.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One item a user viewed, a row of the view history table; the id grows with each new item. It
 * keeps what the history list shows: the title, the kind (1 a forum thread, 2 a side post), the
 * link (direct) that opens it again and when it was viewed.
 */
@Entity
public class ViewHistoryItemEntity {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Filter on this to show one user's history, since every account's rows share the table.
     */
    private int uid;
    private String title;
    /**
     * An int code for the kind of item, described in the class comment.
     */
    private int type;
    /**
     * The link kept as a string that opens the item again; nothing here checks its form.
     */
    private String direct;
    /**
     * A long column. Sorting on it, or on the growing id, gives viewing order.
     */
    private long time;

    /**
     * The full constructor in column order, used by greenDAO to load rows.
     */
    public ViewHistoryItemEntity(Long id, int uid, String title, int type, String direct, long time) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.type = type;
        this.direct = direct;
        this.time = time;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * A plain data holder for one home-page column, filled from server data and kept on the device.
 * Identity rests only on col_id, so lists and sets treat two entities with the same id as one
 * column whatever their other fields hold.
 */
package com.wangjing.dbhelper.model;

import java.util.Arrays;
import java.util.List;

/**
 * A column (channel) of the home page as the server lists it and the device keeps it: its id,
 * name, type and extra data, whether it is among the user's columns (is_recommend 1) and whether
 * the user removed it. Two entities are the same column when their col_id is.
 */
public class ColumnEditEntity {

    /** The column types the home page can show; columns of other types are left out. */
    public static final List<Integer> allTypes = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9);

    private int col_id;
    private String col_name;
    private int col_type;
    private String col_extra;
    /**
     * Kept as an int, not a boolean: 1 means the column is among the user's own, and any other
     * value means it is not.
     */
    private int is_recommend;
    /**
     * Stored separately from is_recommend, so a column can be recommended and still flagged as
     * removed by the user.
     */
    private boolean is_delete;

    public int getCol_id() {
        return col_id;
    }

    public void setCol_id(int col_id) {
        this.col_id = col_id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getCol_type() {
        return col_type;
    }

    public void setCol_type(int col_type) {
        this.col_type = col_type;
    }

    public String getCol_extra() {
        return col_extra;
    }

    public void setCol_extra(String col_extra) {
        this.col_extra = col_extra;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only col_id, so {col_id 5, "News"} equals {col_id 5, "Local"}; list contains
        // and remove calls match on id alone.
        return o instanceof ColumnEditEntity && ((ColumnEditEntity) o).col_id == col_id;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, so a HashSet keeps one entry per col_id,
        // e.g. two id-7 entities collapse into one.
        return col_id;
    }
}

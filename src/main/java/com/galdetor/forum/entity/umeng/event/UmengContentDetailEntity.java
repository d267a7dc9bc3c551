/*
 * Plain holder of the values of one content-detail statistics event; it only stores them, and
 * nothing here sends them. Field and accessor names keep the mixed-case UM_Key_ spelling, so
 * getters read as getUM_Key_Content_id and the like.
 */
package com.galdetor.forum.entity.umeng.event;

/**
 * Statistics of one content detail view reported to Umeng.
 */
public class UmengContentDetailEntity {

    /**
     * Content id and user level are Strings while user id is an int, so the caller must convert
     * each value to match its field's type.
     */
    private String UM_Key_Content_id;
    private int UM_Key_User_ID;
    private String UM_Key_User_Level;
    private String UM_Key_Content_Type;
    private String UM_Key_Content_talk;
    private String UM_Key_Content_details;
    /**
     * UM_Key_Content_picnum is an int that reads 0 when unset, the same as a value deliberately
     * set to 0.
     */
    private int UM_Key_Content_picnum;
    /**
     * The watch length is a long, so large values fit without int overflow; the unit is not fixed
     * here and must match what the caller measures.
     */
    private long UM_Key_Content_Video_Watch_Length;

    public String getUM_Key_Content_id() {
        return UM_Key_Content_id;
    }

    public void setUM_Key_Content_id(String UM_Key_Content_id) {
        this.UM_Key_Content_id = UM_Key_Content_id;
    }

    public int getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    public void setUM_Key_User_ID(int UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    public void setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
    }

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    public void setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
    }

    public String getUM_Key_Content_talk() {
        return UM_Key_Content_talk;
    }

    public void setUM_Key_Content_talk(String UM_Key_Content_talk) {
        this.UM_Key_Content_talk = UM_Key_Content_talk;
    }

    public String getUM_Key_Content_details() {
        return UM_Key_Content_details;
    }

    public void setUM_Key_Content_details(String UM_Key_Content_details) {
        this.UM_Key_Content_details = UM_Key_Content_details;
    }

    public int getUM_Key_Content_picnum() {
        return UM_Key_Content_picnum;
    }

    public void setUM_Key_Content_picnum(int UM_Key_Content_picnum) {
        this.UM_Key_Content_picnum = UM_Key_Content_picnum;
    }

    public long getUM_Key_Content_Video_Watch_Length() {
        return UM_Key_Content_Video_Watch_Length;
    }

    public void setUM_Key_Content_Video_Watch_Length(long UM_Key_Content_Video_Watch_Length) {
        this.UM_Key_Content_Video_Watch_Length = UM_Key_Content_Video_Watch_Length;
    }
}

/*
 * Describes one group notice entry: apply_id, gid, reason, time and a nested GroupData with name,
 * cover and eid. It also holds the display fields type, title, bottom and bottom_color. Only
 * getReason converts null to an empty string; the other getters return their fields unchanged.
 */
package com.galdetor.forum.entity.chat;

public class GroupInformData {

    public int apply_id;
    public int gid;
    public String reason;
    /**
     * time is kept as a String and is not parsed into a date.
     */
    public String time;
    public GroupData group;

    /**
     * type, title, bottom and bottom_color are stored independently of the fields above; no method
     * here derives one from another.
     */
    public int type;
    public String title;
    public String bottom;
    public String bottom_color;

    public int getApply_id() {
        return apply_id;
    }

    public String getBottom() {
        return bottom;
    }

    public String getBottom_color() {
        return bottom_color;
    }

    public int getGid() {
        return gid;
    }

    public GroupData getGroup() {
        return group;
    }

    public String getReason() {
        // A null reason becomes an empty string, so callers can show it directly.
        return reason == null ? "" : reason;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setBottom_color(String bottom_color) {
        this.bottom_color = bottom_color;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGroup(GroupData group) {
        this.group = group;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Non-static inner class: an instance made with new needs an enclosing GroupInformData.
     */
    public class GroupData {
        public String name;
        public String cover;
        public String eid;

        public String getCover() {
            return cover;
        }

        public String getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Holds a ret code, a text message and a GroupPendData describing one group with gid, name, desc,
 * cover, eid, status and its own text. Every String getter in GroupPendData converts null to an
 * empty string, while the outer getText returns its field unchanged.
 */
package com.galdetor.forum.entity.chat;

public class GroupPendEntity {

    public int ret;
    public String text;
    public GroupPendData data;

    public GroupPendData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupPendData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Non-static inner class, so creating one with new requires an enclosing GroupPendEntity.
     */
    public class GroupPendData {

        public int gid;
        public String name;
        public String desc;
        public String cover;
        public String eid;
        /**
         * status is a plain int that defaults to 0; no values are defined for it here.
         */
        public int status;
        /**
         * This is separate from the outer text field. getText on this class returns an empty
         * string for null, while the outer getText does not.
         */
        public String text;

        public String getCover() {
            return cover==null?"":cover;
        }

        public String getDesc() {
            return desc==null?"":desc;
        }

        public String getEid() {
            return eid==null?"":eid;
        }

        public int getGid() {
            return gid;
        }

        public String getName() {
            return name==null?"":name;
        }

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text==null?"":text;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

/*
 * Maps one page reply: ret and text sit beside data, and data splits the page into four module
 * lists plus an extras object and an int cursor. Each ModuleItemEntity in those lists keeps its
 * payload untyped, so reading a module means converting its data by type later. Only DataEntity
 * and the types nested in it implement Serializable; the outer envelope does not, so it is data,
 * not the whole reply, that can be written to a Bundle or cache. Every field is mutable and starts
 * null or 0 until set.
 */
package com.galdetor.forum.entity.infoflowmodule.base;

import com.galdetor.forum.entity.forum.ForumPlateShareEntity;
import com.galdetor.forum.entity.infoflowmodule.HomeColumnForumExt;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowForumExtEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply for a page built of info-flow modules: the {ret, text, data} envelope with
 * the page in data.
 */
public class ModuleDataEntity {

    /**
     * Primitive int, so a reply without ret reads as 0, the same as an explicit 0.
     */
    private int ret;
    /**
     * Envelope message, distinct from ExtEntity's own text field.
     */
    private String text;
    /**
     * Null when the reply carries no data object; callers reach the module lists only through it.
     */
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The modules of one page in their sections (top, head, feed, foot), the extras and the
     * cursor for the next page. Serializable so that screens can cache it and pass it in a Bundle.
     */
    public static class DataEntity implements Serializable {

        /**
         * Changing this value makes previously serialized copies fail to read back with an
         * InvalidClassException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Each of the four lists is independent and may be null on its own when the reply omits
         * that section; a List keeps the order its items were added in.
         */
        private List<ModuleItemEntity> top;
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> feed;
        private List<ModuleItemEntity> foot;
        /**
         * Null when the reply has no ext; serializing DataEntity also serializes ext and whatever
         * it references.
         */
        private ExtEntity ext;
        /**
         * Paging cursor held as a plain int, so a missing cursor and a cursor of 0 look the same.
         */
        private int cursor;

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public List<ModuleItemEntity> getFoot() {
            return foot;
        }

        public void setFoot(List<ModuleItemEntity> foot) {
            this.foot = foot;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        /**
         * Page-level extras that come beside the modules; each screen reads its own keys.
         */
        public static class ExtEntity implements Serializable {

            /**
             * Kept at 1L alongside DataEntity's; both must stay stable for cached copies to
             * deserialize.
             */
            private static final long serialVersionUID = 1L;

            private int type;
            private int tab_id;
            /**
             * Declared as ArrayList, a Serializable class, instead of the List interface used
             * elsewhere in this file.
             */
            private ArrayList<Tabs> tabs;
            /**
             * These three nested objects are of types declared elsewhere; Java serialization of
             * ExtEntity throws NotSerializableException if any non-null one is not Serializable.
             */
            private InfoFlowForumExtEntity forum;
            private ForumPlateShareEntity share;
            private HomeColumnForumExt forumInfo;
            private int weather;
            /**
             * Favourite cursors travel in this nested object while last_post_id and last_side_id
             * are separate top-level ints; the two pairs are kept independently and nothing here
             * syncs them.
             */
            private LastIdEntity last_id;
            private int last_post_id;
            private int last_side_id;
            /**
             * A String, unlike the int cursors around it, so no numeric default applies: it stays
             * null when absent.
             */
            private String last_year;
            /**
             * Page-level text, separate from the envelope's text in ModuleDataEntity.
             */
            private String text;
            /**
             * new_post, new_post_id and reply_num are ints that each read as 0 when the reply
             * omits them.
             */
            private int new_post;
            private int new_post_id;
            private int reply_num;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTab_id() {
                return tab_id;
            }

            public void setTab_id(int tab_id) {
                this.tab_id = tab_id;
            }

            public ArrayList<Tabs> getTabs() {
                return tabs;
            }

            public void setTabs(ArrayList<Tabs> tabs) {
                this.tabs = tabs;
            }

            public InfoFlowForumExtEntity getForum() {
                return forum;
            }

            public void setForum(InfoFlowForumExtEntity forum) {
                this.forum = forum;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            public HomeColumnForumExt getForumInfo() {
                return forumInfo;
            }

            public void setForumInfo(HomeColumnForumExt forumInfo) {
                this.forumInfo = forumInfo;
            }

            public int getWeather() {
                return weather;
            }

            public void setWeather(int weather) {
                this.weather = weather;
            }

            public LastIdEntity getLast_id() {
                return last_id;
            }

            public void setLast_id(LastIdEntity last_id) {
                this.last_id = last_id;
            }

            public int getLast_post_id() {
                return last_post_id;
            }

            public void setLast_post_id(int last_post_id) {
                this.last_post_id = last_post_id;
            }

            public int getLast_side_id() {
                return last_side_id;
            }

            public void setLast_side_id(int last_side_id) {
                this.last_side_id = last_side_id;
            }

            public String getLast_year() {
                return last_year;
            }

            public void setLast_year(String last_year) {
                this.last_year = last_year;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getNew_post() {
                return new_post;
            }

            public void setNew_post(int new_post) {
                this.new_post = new_post;
            }

            public int getNew_post_id() {
                return new_post_id;
            }

            public void setNew_post_id(int new_post_id) {
                this.new_post_id = new_post_id;
            }

            public int getReply_num() {
                return reply_num;
            }

            public void setReply_num(int reply_num) {
                this.reply_num = reply_num;
            }

            /**
             * One tab of a forum plate page.
             */
            public static class Tabs implements Serializable {

                /**
                 * Each nested Serializable class needs its own id; keep this at 1L so cached tab
                 * lists still read back.
                 */
                private static final long serialVersionUID = 1L;

                private int tab_id;
                /**
                 * Null when absent; tab_id is an int and reads as 0 then.
                 */
                private String tab_name;

                public int getTab_id() {
                    return tab_id;
                }

                public void setTab_id(int tab_id) {
                    this.tab_id = tab_id;
                }

                public String getTab_name() {
                    return tab_name;
                }

                public void setTab_name(String tab_name) {
                    this.tab_name = tab_name;
                }
            }

            /**
             * Paging cursors of the favourites list, one per kind of favourite.
             */
            public static class LastIdEntity implements Serializable {

                private static final long serialVersionUID = 1L;

                /**
                 * Both are ints that read as 0 when absent, and setting one leaves the other
                 * unchanged.
                 */
                private int post_favid;
                private int side_favid;

                public int getPost_favid() {
                    return post_favid;
                }

                public void setPost_favid(int post_favid) {
                    this.post_favid = post_favid;
                }

                public int getSide_favid() {
                    return side_favid;
                }

                public void setSide_favid(int side_favid) {
                    this.side_favid = side_favid;
                }
            }
        }
    }
}

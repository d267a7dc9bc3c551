/*
 * Holds one page of the user's own posts or replies as a plain list of items; each item is four
 * strings with getters and setters and no logic.
 */
package com.galdetor.forum.entity.my;

import java.util.List;

/**
 * Reply data of the user's own posts or replies (user/my-sides): a page of them, newest first.
 */
public class NewMyPublishOrReplyEntity {

    /**
     * The page of items stays null until it is set, so callers must check it before iterating; its
     * order is the order it was set in.
     */
    private List<ItemEntity> list;

    public List<ItemEntity> getList() {
        return list;
    }

    public void setList(List<ItemEntity> list) {
        this.list = list;
    }

    /**
     * A post of the user (its title), or a reply of the user (its content, and the title of the
     * post it answers); its time, and the post's link.
     */
    public static class ItemEntity {

        private String title;
        private String content;
        /**
         * The time is kept as text exactly as given, and nothing here parses or formats it.
         */
        private String time;
        private String direct;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}

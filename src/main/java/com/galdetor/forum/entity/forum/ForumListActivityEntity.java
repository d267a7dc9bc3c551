/*
 * A namespace class whose nested types describe a forum's thread list: DataEntity holds SortEntity
 * and ThreadEntity, and ThreadEntity holds ImgsEntity images. ThreadEntity is filled both from
 * server replies and by the client for a post still uploading. In the client case tid stays 0 and
 * uploadItemDBId points at the local draft row. Images follow the same split: a server url for a
 * posted thread, a local path for one still being sent. All types are plain holders filled by
 * setters, with no logic.
 */
package com.galdetor.forum.entity.forum;

import java.util.List;

/**
 * Types of a forum's thread list.
 */
public class ForumListActivityEntity {

    /**
     * A page of a forum's thread list.
     */
    public static class DataEntity {

        /**
         * One sort option of the thread list.
         */
        public static class SortEntity {
        }

        /**
         * One thread row; also built locally (tid 0) for a post still being sent, with
         * uploadItemDBId pointing at its saved draft.
         */
        public static class ThreadEntity {

            /**
             * Id of the saved draft row for a local post that is still being sent. It is a long to
             * match a database row id, and it stays 0 unless set.
             */
            private long uploadItemDBId;
            /**
             * Server thread id; 0 marks a row built locally for a post the server has not yet
             * accepted.
             */
            private int tid;
            private int fid;
            private String subject;
            /**
             * Numeric id of the author, kept separate from the name in author.
             */
            private int authorid;
            private String author;
            /**
             * Post and last-reply times are server text and are not parsed here.
             */
            private String postdate;
            private String lastdate;
            /**
             * View count as an int, while replies and attnum are Strings. Those two are shown as
             * sent and need parsing before any arithmetic.
             */
            private int hits;
            private String replies;
            private String icon;
            private String fname;
            /**
             * Numeric thread type; its values are not defined here.
             */
            private int threadtype;
            private String attnum;
            /**
             * Null until set; an absent imgs field leaves it null rather than an empty list, so
             * readers check for both cases.
             */
            private List<ImgsEntity> imgs;

            public long getUploadItemDBId() {
                return uploadItemDBId;
            }

            public void setUploadItemDBId(long uploadItemDBId) {
                this.uploadItemDBId = uploadItemDBId;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getAuthorid() {
                return authorid;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getPostdate() {
                return postdate;
            }

            public void setPostdate(String postdate) {
                this.postdate = postdate;
            }

            public String getLastdate() {
                return lastdate;
            }

            public void setLastdate(String lastdate) {
                this.lastdate = lastdate;
            }

            public int getHits() {
                return hits;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public String getReplies() {
                return replies;
            }

            public void setReplies(String replies) {
                this.replies = replies;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public int getThreadtype() {
                return threadtype;
            }

            public void setThreadtype(int threadtype) {
                this.threadtype = threadtype;
            }

            public String getAttnum() {
                return attnum;
            }

            public void setAttnum(String attnum) {
                this.attnum = attnum;
            }

            public List<ImgsEntity> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImgsEntity> imgs) {
                this.imgs = imgs;
            }

            /**
             * One image of a thread row: its url (a local path for a post being sent) and size.
             */
            public static class ImgsEntity {

                /**
                 * A remote url for a posted thread, or a local file path for one being sent;
                 * readers must handle both forms.
                 */
                private String attachurl;
                /**
                 * Pixel size; 0 when unknown or absent. An aspect ratio such as height / width
                 * needs a zero check, because width 0 throws ArithmeticException in integer
                 * division.
                 */
                private int width;
                private int height;

                public String getAttachurl() {
                    return attachurl;
                }

                public void setAttachurl(String attachurl) {
                    this.attachurl = attachurl;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }
        }
    }
}

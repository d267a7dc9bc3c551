/*
 * Reuses the BaseEntity envelope with DataEntity as its data. A reply with a non-zero ret, or with
 * no data, means the word is not valid.
 */
package com.galdetor.forum.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * The server's answer to a share word (口令) found on the clipboard; ret 0 with data means the word
 * is valid and its share dialog is shown.
 */
public class CheckShareWordEntity extends BaseEntity<CheckShareWordEntity.DataEntity> {

    /**
     * What the share word points at, shown by the share word dialog.
     */
    public static class DataEntity {

        /**
         * title and content are the texts the dialog shows, null when the reply leaves them out.
         */
        private String title;
        private String content;
        /**
         * Kept as a raw string; nothing in this class reads or checks it.
         */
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

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}

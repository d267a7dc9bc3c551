/*
 * Types a topic's hot-post reply as a list of DataEntity, each with an id, content, cover and
 * direct value. The accessors only read and write the fields.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of a topic's hot posts: one page.
 */
public class Pai_Tag_HotFragmentEntity extends BaseEntity<List<Pai_Tag_HotFragmentEntity.DataEntity>> {

    /**
     * One hot post of the topic.
     */
    public static class DataEntity {

        /**
         * Only id is an int, and it defaults to 0 when missing; content, cover and direct stay
         * null, so code binding them to a view must cope with null.
         */
        private int id;
        private String content;
        private String cover;
        private String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}

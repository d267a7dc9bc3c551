/*
 * The outer class only namespaces DataEntity, one album item with an int id, content, an image
 * string and created_at. Nothing here binds it to a reply type.
 */
package com.galdetor.forum.entity.pai;

/**
 * Replies of a user's album.
 */
public class UserAlbumEntity {

    /**
     * One album item.
     */
    public static class DataEntity {

        private int id;
        private String content;
        private String image;
        /**
         * created_at stays a String as received; nothing here parses it as a date, so sorting or
         * formatting needs its own parse.
         */
        private String created_at;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}

/*
 * BaseEntity supplies the reply envelope and Data is its typed payload.
 */
package com.galdetor.forum.entity.js;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply with the signed urls of files uploaded to the private space.
 */
public class PrivateUrlsEntity extends BaseEntity<PrivateUrlsEntity.Data> {

    /**
     * The signed urls.
     */
    public static class Data {

        /**
         * Null when the reply has no urls; stored as given, not copied.
         */
        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}

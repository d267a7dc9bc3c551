/*
 * BaseEntity carries the envelope; Data holds the token reply's values, all null or 0 until set.
 */
package com.galdetor.forum.entity.js;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the upload token request.
 */
public class UploadTokenEntity extends BaseEntity<UploadTokenEntity.Data> {

    /**
     * The Qiniu upload token, the host of uploaded files, whether keys are renamed (1) and whether
     * the space is private (1).
     */
    public static class Data {

        /**
         * Kept as a String and passed along untouched; this class does not parse or check it.
         */
        private String upload_token;
        private String host;
        /**
         * rename and secret are ints, not booleans, so their meaning rests on the value 1 named
         * above; a missing field leaves 0, the not-set case.
         */
        private int rename;
        private int secret;

        public String getUpload_token() {
            return upload_token;
        }

        public void setUpload_token(String upload_token) {
            this.upload_token = upload_token;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getRename() {
            return rename;
        }

        public void setRename(int rename) {
            this.rename = rename;
        }

        public int getSecret() {
            return secret;
        }

        public void setSecret(int secret) {
            this.secret = secret;
        }
    }
}

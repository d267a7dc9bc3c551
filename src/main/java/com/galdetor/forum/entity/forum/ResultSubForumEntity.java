/*
 * Wraps a page of sub forums as a BaseEntity whose data is a bare list, so there is no DataEntity
 * layer; each SubForumEntity is a flat get/set holder.
 */
package com.galdetor.forum.entity.forum;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply with one more page of a parent forum's sub forums.
 */
public class ResultSubForumEntity extends BaseEntity<List<ResultSubForumEntity.SubForumEntity>> {

    /** A sub forum: id, name, logo, whether the user follows it and how many do. */
    public static class SubForumEntity {

        /**
         * A text id, like SubforumEntity in ResultAllForumEntity, so ids from both replies compare
         * with equals directly.
         */
        private String fid;
        private String name;
        private String logo;
        /**
         * isfavor and favors are independent and neither setter touches the other, so a follow
         * toggle must update both.
         */
        private int isfavor;
        private int favors;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getIsfavor() {
            return isfavor;
        }

        public void setIsfavor(int isfavor) {
            this.isfavor = isfavor;
        }

        public int getFavors() {
            return favors;
        }

        public void setFavors(int favors) {
            this.favors = favors;
        }
    }
}

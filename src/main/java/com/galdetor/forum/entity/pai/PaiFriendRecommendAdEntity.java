/*
 * Types the reply as a list of ads through BaseEntity's type parameter, so each ad is a DataBean
 * with a picture and a link.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the ads shown above the recommended users.
 */
public class PaiFriendRecommendAdEntity extends BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>> {

    /**
     * One ad: its picture and the link it opens.
     */
    public static class DataBean {

        /**
         * attach holds the picture; both strings stay null until they are set.
         */
        private String attach;
        private String direct;

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}

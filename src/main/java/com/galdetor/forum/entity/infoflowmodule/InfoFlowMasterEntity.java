/*
 * Holds user entries, each made of nickname, avatar and direct strings, with no checks in any
 * accessor.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the master (expert users) module (type 211).
 */
public class InfoFlowMasterEntity {

    /**
     * Null until setItems is called. The getter returns this same list, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One item of the module.
     */
    public static class ItemsBean {

        private String nickname;
        /**
         * Any string is stored as given; no format is checked here.
         */
        private String avatar;
        private String direct;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}

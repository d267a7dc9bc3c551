/*
 * Models a special topic reply as a BaseEntity whose data, HomeSpecialTopicData, bundles the topic
 * info and its covers, the tab list, the share data and one feed page. Every nested type
 * implements Serializable, as do HomeSubjectShareEntity and InfoFlowEntity, which serializing the
 * whole data object requires. A field of a non-serializable type added anywhere in this tree would
 * make writing fail with NotSerializableException once it holds a value.
 */
package com.galdetor.forum.entity.home;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a special topic page (and of one of its tabs).
 */
public class HomeSpecialTopicEntity extends BaseEntity<HomeSpecialTopicEntity.HomeSpecialTopicData> {

    /**
     * The topic's info, its tabs, its share data, and one page of its feed with the time to ask the
     * next page from. Kept in saved state and the disk cache.
     */
    public static class HomeSpecialTopicData implements Serializable {

        private HomeSpecialTopicInfo info;
        /**
         * Tabs in the order given; null until set, so a topic without tabs must be checked for
         * null as well as for empty.
         */
        private List<HomeSpecialTopicTag> tag;
        private HomeSubjectShareEntity share;
        /**
         * The cursor for the next page, held as an int; unset it reads 0.
         */
        private int last_time;
        /**
         * The feed rows are returned as stored, not copied, so appending a new page through
         * getList() changes this object.
         */
        private List<InfoFlowEntity> list;

        public HomeSpecialTopicInfo getInfo() {
            return info;
        }

        public void setInfo(HomeSpecialTopicInfo info) {
            this.info = info;
        }

        public List<HomeSpecialTopicTag> getTag() {
            return tag;
        }

        public void setTag(List<HomeSpecialTopicTag> tag) {
            this.tag = tag;
        }

        public HomeSubjectShareEntity getShare() {
            return share;
        }

        public void setShare(HomeSubjectShareEntity share) {
            this.share = share;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public List<InfoFlowEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowEntity> list) {
            this.list = list;
        }

        /**
         * Name, summary and banner covers of the topic.
         */
        public static class HomeSpecialTopicInfo implements Serializable {

            private String name;
            private String desc;
            /**
             * Null until set; each cover keeps its own width and height.
             */
            private List<Covers> covers;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<Covers> getCovers() {
                return covers;
            }

            public void setCovers(List<Covers> covers) {
                this.covers = covers;
            }

            /**
             * One banner picture with its size.
             */
            public static class Covers implements Serializable {

                private String url;
                /**
                 * Width and height are plain ints and an unset cover reads 0 for both, so working
                 * out an aspect ratio by dividing one by the other needs a zero check first.
                 */
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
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

        /**
         * One tab of the topic.
         */
        public static class HomeSpecialTopicTag implements Serializable {

            /**
             * The tab id is an int and an unset tab reads 0; tag_name holds its label.
             */
            private int tag_id;
            private String tag_name;

            public int getTag_id() {
                return tag_id;
            }

            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}

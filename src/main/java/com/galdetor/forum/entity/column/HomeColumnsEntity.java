/*
 * A reply whose payload DataEntity groups the home columns into three lists of ColumnEditEntity:
 * topped, recommended and the rest. An is_open flag says whether the feature is on at all. Nothing
 * here merges the lists or checks whether a column appears in more than one.
 */
package com.galdetor.forum.entity.column;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

/**
 * Reply of the home column (channel) setup.
 */
public class HomeColumnsEntity extends BaseEntity<HomeColumnsEntity.DataEntity> {

    /**
     * Whether columns are on (is_open 1) and the topped, recommended and other columns.
     */
    public static class DataEntity {

        /**
         * An int, so a missing field reads as 0, which means columns are off.
         */
        private int is_open;
        /**
         * Each of the three lists is null until set; an absent field leaves it null rather than
         * empty.
         */
        private List<ColumnEditEntity> topped;
        private List<ColumnEditEntity> recommend;
        private List<ColumnEditEntity> others;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public List<ColumnEditEntity> getTopped() {
            return topped;
        }

        public void setTopped(List<ColumnEditEntity> topped) {
            this.topped = topped;
        }

        public List<ColumnEditEntity> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<ColumnEditEntity> recommend) {
            this.recommend = recommend;
        }

        public List<ColumnEditEntity> getOthers() {
            return others;
        }

        public void setOthers(List<ColumnEditEntity> others) {
            this.others = others;
        }
    }
}

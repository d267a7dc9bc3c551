/*
 * Wraps one ranking page as the data part of a BaseEntity reply, with DataEntity carrying only the
 * user list.
 */
package com.galdetor.forum.entity.forum;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply with one page of a reward ranking: data.list holds the users, best first.
 */
public class RankInfoEntity extends BaseEntity<RankInfoEntity.DataEntity> {

    public static class DataEntity {

        private List<RankDetailEntity> list;

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<RankDetailEntity> getList() {
            return list;
        }

        public void setList(List<RankDetailEntity> list) {
            this.list = list;
        }
    }
}

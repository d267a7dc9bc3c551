/*
 * A reply whose payload DataEntity pairs a ThemeTypeEntity with a SortEntity that wraps a list of
 * SortTypeEntity. Every nested class implements Serializable, so the whole setup can pass through
 * Java serialization as one object. There is no logic here.
 */
package com.galdetor.forum.entity.forum;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The publish setup of a forum: its post types (type) and its sort types (sort.types).
 */
public class ForumInitEntity extends BaseEntity<ForumInitEntity.DataEntity> {

    /**
     * Java serialization needs the type of every field to be serializable too, so ThemeTypeEntity
     * and SortTypeEntity must be as well, or writing the object fails at run time.
     */
    public static class DataEntity implements Serializable {

        private ThemeTypeEntity type;
        private SortEntity sort;

        public ThemeTypeEntity getType() {
            return type;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }

        public SortEntity getSort() {
            return sort;
        }

        public void setSort(SortEntity sort) {
            this.sort = sort;
        }

        /** The sort types a post can be published under. */
        public static class SortEntity implements Serializable {

            /**
             * Null until set; an absent types field leaves no list.
             */
            private List<SortTypeEntity> types;

            public List<SortTypeEntity> getTypes() {
                return types;
            }

            public void setTypes(List<SortTypeEntity> types) {
                this.types = types;
            }
        }
    }
}
